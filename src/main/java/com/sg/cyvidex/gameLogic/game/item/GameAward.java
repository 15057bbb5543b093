/*
 * Turns award data records into Item objects and optionally credits them to the player.
 * registDalvoVia registers one handler per award data class with AwardDataManager; each handler
 * builds the matching Item and appends it to the shared static awardItems list, which nothing else
 * here fills. parseAward clears that list, runs AwardDataManager.awardsHandle on the strings and
 * returns the same list instance, so a later parse empties a list a caller may still hold.
 * addAward does the same and then calls add2Bag on each collected item.
 */
package com.sg.cyvidex.gameLogic.game.item;

import com.badlogic.gdx.utils.Array;
import com.sg.fenrato.data.Achievement;
import com.sg.fenrato.data.ActivityProp;
import com.sg.fenrato.data.AthleticsGold;
import com.sg.fenrato.data.AwardDataManager;
import com.sg.fenrato.data.DalvoVia;
import com.sg.fenrato.data.Card;
import com.sg.fenrato.data.Diamond;
import com.sg.fenrato.data.EndlessGoods;
import com.sg.fenrato.data.Equipment;
import com.sg.fenrato.data.Fragment;
import com.sg.fenrato.data.Gold;
import com.sg.fenrato.data.Key;
import com.sg.fenrato.data.Material;
import com.sg.fenrato.data.MonthlyCard;
import com.sg.fenrato.data.Photo;
import com.sg.fenrato.data.RandomEquipment;
import com.sg.fenrato.data.RandomFragment;
import com.sg.fenrato.data.RandomResource;
import com.sg.fenrato.data.Teamer;
import com.sg.fenrato.data.VipExp;
import com.sg.fenrato.data.Vitality;
import com.sg.zalteZo.request.StringUtil;

public class GameAward {
	
	/**
	 * Single shared list reused by every parse; callers receive this instance, not a copy.
	 */
	private static Array<Item> awardItems = new Array<Item>();
	
	/**
	 * The lists returned by parseAward only gain items for data classes registered here. Currency
	 * rewards map to CurrencyItem ids: gold 0, diamond 1, vitality 2, monthly card 3, VIP exp 4,
	 * athletics gold 5 and activity prop 6.
	 */
	public static void registDalvoVia() {
		
		AwardDataManager.registDalvoVia(Gold.class, new GoldAward());
		
		AwardDataManager.registDalvoVia(Diamond.class, new DiamondAward());
		
		AwardDataManager.registDalvoVia(EndlessGoods.class, new EndlessAward());
		
		AwardDataManager.registDalvoVia(Equipment.class, new EquipAward());
		
		AwardDataManager.registDalvoVia(Card.class, new CardAward());
		
		AwardDataManager.registDalvoVia(Fragment.class, new FragmentAward());
		
		AwardDataManager.registDalvoVia(Key.class, new KeyAward());
		
		AwardDataManager.registDalvoVia(Material.class, new MaterialAward());
		
		AwardDataManager.registDalvoVia(com.sg.fenrato.data.Resource.class, new ResourceAward());
		
		AwardDataManager.registDalvoVia(Vitality.class, new VitalityAward());
		
		AwardDataManager.registDalvoVia(RandomEquipment.class, new RandomEquipmentAward());
		
		AwardDataManager.registDalvoVia(RandomFragment.class, new RandomFragmentAward());
		
		AwardDataManager.registDalvoVia(Achievement.class, new AchievementAward());
		
		AwardDataManager.registDalvoVia(Teamer.class, new CharacterAward());
		
		AwardDataManager.registDalvoVia(MonthlyCard.class, new MonthlyCardAward());
		
		AwardDataManager.registDalvoVia(VipExp.class, new VipExpAward());
		
		AwardDataManager.registDalvoVia(RandomResource.class, new RandomResourceAward());
		
		AwardDataManager.registDalvoVia(Photo.class, new DalvoVia<Photo>(){

			public void awardHandle(Photo data) {
				PhotoType photoType = new PhotoType(data.getPhotoId());
				awardItems.add(photoType);
			}
		});
		
		AwardDataManager.registDalvoVia(com.sg.fenrato.data.Core.class, new DalvoVia<com.sg.fenrato.data.Core>(){
			
			public void awardHandle(com.sg.fenrato.data.Core data)
			{
				// The core id is passed to the constructor and set again with setId; flag takes
				// the increment id, and star takes the quality.
				Core core = new Core(data.getCoreId());
				core.setFlag(data.getIncrementId());
				core.setId(data.getCoreId());
				core.setStar(data.getQuality());
				core.setLevel(data.getLevel());
				awardItems.add(core);
			}
		});
		
		AwardDataManager.registDalvoVia(AthleticsGold.class, new DalvoVia<AthleticsGold>(){

			public void awardHandle(AthleticsGold data) {
				CurrencyItem item = new CurrencyItem(5);
				item.setNum(data.getAthleticsGold());
				awardItems.add(item);
			}
		});
		
		AwardDataManager.registDalvoVia(ActivityProp.class, new DalvoVia<ActivityProp>(){

			public void awardHandle(ActivityProp data) {
				// Only type 0 produces an item, a CurrencyItem with id 6; any other type adds
				// nothing.
				switch(data.getType())
				{
				case 0:
					CurrencyItem item = new CurrencyItem(6);
					item.setNum(data.getAmount());
					awardItems.add(item);
					break;
				}
			}
		});
	}
	
	public static void clearAwardItems(){
		awardItems.clear();
	}
	
	public static Array<Item> getAwardItems() {
		return awardItems;
	}
	
	/**
	 * With no strings, the call still clears the list and passes an empty array on.
	 */
	public static Array<Item> parseAward(String... awardDataStrings) {
		awardItems.clear();
		AwardDataManager.awardsHandle(awardDataStrings);
		return awardItems;
	}
	
	/**从json进行奖励解析返回0的String[][]数组要自己进行处理*/
	public static Array<Item> parseAwards(String awards){
		// Starts as an empty array, so if resolving fails the call still clears and returns the
		// shared list instead of passing null.
		String[] data = new String[]{};
		try{
			// Takes element 0 of the resolver result and casts it to String[]; any exception,
			// including a failed cast or an empty result, is printed and the empty array is kept.
			data = (String[]) StringUtil.resolver(awards, String[].class)[0];
		}catch(Exception e){
			e.printStackTrace();
		}
		return parseAward(data);
	}
	
	public static Array<Item> addAward(String... awardDataStrings) {
		parseAward(awardDataStrings);
		// add2Bag results are ignored, so items whose add fails, such as a VIP exp CurrencyItem
		// with id 4, stay in the returned list without changing user data.
		addAward2Bag();
		return awardItems;
	}
	
	private static void addAward2Bag(){
		for(Item item : awardItems){
			item.add2Bag();
		}
	}
	
	private static class RandomResourceAward implements DalvoVia<RandomResource> {

		@Override
		public void awardHandle(RandomResource data) {
			// Resource id 0 is marked with setRam(true), and its count is the record's value.
			Resource resource = new Resource(0);
			resource.setRam(true);
			resource.setNum(data.getValue());
			awardItems.add(resource);
		}
		
	}
	
	private static class VipExpAward implements DalvoVia<VipExp> {

		@Override
		public void awardHandle(VipExp data) {
			// Id 4 falls to the default branch of CurrencyItem.add2Bag, which returns false.
			CurrencyItem item = new CurrencyItem(4);
			item.setNum(data.getValue());
			awardItems.add(item);
		}
		
	}
	
	private static class MonthlyCardAward implements DalvoVia<MonthlyCard> {

		@Override
		public void awardHandle(MonthlyCard data) {
			// The count is the number of days; CurrencyItem.add2Bag returns true for id 3 without
			// changing any balance.
			CurrencyItem item = new CurrencyItem(3);
			item.setNum(data.getDay());
			awardItems.add(item);
		}
	}
	
	private static class CharacterAward implements DalvoVia<Teamer>{

		@Override
		public void awardHandle(Teamer data) {
			Character character = new Character(data.getTeamerId());
			awardItems.add(character);
		}
		
	}
	
	private static class AchievementAward implements DalvoVia<Achievement>{

		@Override
		public void awardHandle(Achievement data) {
			ActivePoint point = new ActivePoint();
			point.setNum(data.getAmount());
			awardItems.add(point);
		}
		
	}
	
	private static class RandomFragmentAward implements DalvoVia<RandomFragment>{

		@Override
		public void awardHandle(RandomFragment data) {
			// Chip id 0 is marked with setRam(true), like RandomResourceAward.
			CharacterChip chip = new CharacterChip(0);
			chip.setNum(data.getValue());
			chip.setRam(true);
			awardItems.add(chip);
		}
		
	}
	
	private static class RandomEquipmentAward implements DalvoVia<RandomEquipment>{

		@Override
		public void awardHandle(RandomEquipment data) {
			// The record's contents are not read; each record yields one TreasureItem.
			TreasureItem treasure = new TreasureItem();
			awardItems.add(treasure);
		}
		
	}
	
	private static class VitalityAward implements DalvoVia<Vitality>{

		@Override
		public void awardHandle(Vitality data) {
			CurrencyItem item = new CurrencyItem(2);
			item.setNum(data.getAmount());
			awardItems.add(item);
		}
		
	}
	
	private static class ResourceAward implements DalvoVia<com.sg.fenrato.data.Resource>{

		@Override
		public void awardHandle(com.sg.fenrato.data.Resource data) {
			Resource resource = new Resource(data.getResourceId());
			resource.setNum(data.getAmount());
			awardItems.add(resource);
		}
		
	}
	
	private static class MaterialAward implements DalvoVia<Material>{

		@Override
		public void awardHandle(Material data) {
			// Only the increment id is copied, as flag; ExpItem.setNum ignores counts anyway.
			ExpItem expItem = new ExpItem(data.getMaterialId());
			expItem.setFlag(data.getIncrementId());
			awardItems.add(expItem);
		}
		
	}
	
	private static class KeyAward implements DalvoVia<Key>{

		@Override
		public void awardHandle(Key data) {
			// Key awards use KeyItem id 0, and card awards use id 2.
			KeyItem keyItem = new KeyItem(0);
			keyItem.setNum(data.getAmount());
			awardItems.add(keyItem);
		}
		
	}
	
	private static class FragmentAward implements DalvoVia<Fragment>{

		@Override
		public void awardHandle(Fragment data) {
			CharacterChip characterChip = new CharacterChip(data.getType());
			characterChip.setNum(data.getAmount());
			awardItems.add(characterChip);
		}
		
	}
	
	private static class CardAward implements DalvoVia<Card>{

		@Override
		public void awardHandle(Card data) {
			KeyItem keyItem = new KeyItem(2);
			keyItem.setNum(data.getAmount());
			awardItems.add(keyItem);
		}
		
	}
	
	private static class EquipAward implements DalvoVia<Equipment>{

		@Override
		public void awardHandle(Equipment data) {
			Equip equip = new Equip(data.getEquipId());
			// Equipment keeps its increment id as flag, along with its level.
			equip.setFlag(data.getIncrementId());
			equip.setLevel(data.getLevel());
			awardItems.add(equip);
		}
		
	}
	
	private static class EndlessAward implements DalvoVia<EndlessGoods>{
		
		public void awardHandle(EndlessGoods data) {
			// For type BLESS, the later add2Bag replaces the user's count with this value instead
			// of adding it.
			EndlessItem endlessItem = new EndlessItem(data.getType());
			endlessItem.setNum(data.getValue());
			awardItems.add(endlessItem);
		}
		
	}
	
	private static class DiamondAward implements DalvoVia<Diamond>{
		
		public void awardHandle(Diamond data) {
			CurrencyItem item = new CurrencyItem(1);
			item.setNum(data.getDiamon());
			awardItems.add(item);
		}
		
	}
	
	private static class GoldAward implements DalvoVia<Gold>{
		
		public void awardHandle(Gold data) {
			CurrencyItem item = new CurrencyItem(0);
			item.setNum(data.getGold());
			awardItems.add(item);
		}
		
	}
	
}
