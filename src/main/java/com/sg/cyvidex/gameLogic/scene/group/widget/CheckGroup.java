/*
 * Keeps one selection among child check items. Each added child is named from a running counter; a
 * click reads the name of the clicked part's parent, and setCheck checks the child with that name
 * and unchecks every other child.
 */
package com.sg.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;

public class CheckGroup extends ManageGroup{
	public int getCurrentId() {
		return currentId;
	}
	private int id;
	private int currentId=-1;
	private boolean isSingle;
	public CheckGroup(){
		setTouchable(Touchable.childrenOnly);
		addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				// The click target is a part inside an item, so the item's name is read from the
				// target's parent; a parent with no name is ignored.
				String id= event.getTarget().getParent().getName();
				if(id!=null){
					setCheck(id);
				super.clicked(event, x, y);
				}
			}
		});
		isSingle=true;
	}
	
	public void setCheck(String id){
		// Choosing the id that is already current does nothing. currentId holds the matched
		// child's index, and every child is cast to AbsCheckItem.
		if(Integer.parseInt(id)==currentId)return;
		SnapshotArray<Actor> actors=getChildren();
		for(int i=0;i<actors.size;i++){
			if(actors.get(i).getName().equals(id)){
				currentId=i;
				((AbsCheckItem)actors.get(i)).setChecked(true);
			}else{
				((AbsCheckItem)actors.get(i)).setChecked(false);
			}
		}
		
	}
	public void addActor(Actor actor){
		super.addActor(actor);
		// Names start at "0" and rise by one for each added child, so the third child is named
		// "2".
		actor.setName(id+"");
		id++;
	}

}
