/*
 * Holds one bullet-emitter configuration and saves or loads it as a tagged binary record.
 * Per-bullet values come from a base plus a per-group step plus a per-bullet step, through
 * getSpeed0, getDegree0, getX0 and getY0. Particle-style curves are libGDX ScaledNumericValue
 * objects, which copyValue deep-copies. writeData emits a tag byte before each block and ends with
 * -1. readData loops over tags until -1, so blocks that are absent keep their defaults. readFile
 * checks a two-char header and then reads a counted array of records in sequence.
 */
package com.sg.cyvidex.gameLogic.flyer.base;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter.ScaledNumericValue;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.cyvidex.core.util.GTools;
import com.sg.cyvidex.gameLogic.game.GMath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ChildShooter {
	
	/**
	 * Only childName is set to null explicitly; name and the other strings start null by the Java
	 * default. GTools.writeString receives whatever value is present.
	 */
	protected String name, childName = null;
	//子弹参数
	protected byte bulletType;
	/**
	 * Launch speed parameters, combined by getSpeed0 as base + group step * group index + bullet
	 * step * bullet index.
	 */
	protected int speed0, speed0Delta, groupSpeed0Delta;
	protected float degree0, degree0Delta, groupDegree0Delta;
	/**
	 * group is the number of waves and num the bullets per wave; num == -1 is treated specially by
	 * getLoopTime.
	 */
	protected int group, num;
	protected float waitTime, groupWaitTime, delay;
	protected float duration;
	protected float skipTime, cycle;
	
	protected boolean aimUser;
	
	/**
	 * x and y are the spawn origin, stepped by the delta fields in getX0/getY0. ox and oy are
	 * persisted only when drawType is 2.
	 */
	protected int x, y,ox,oy, x0Delta, groupX0Delta, y0Delta, groupY0Delta;
	/**
	 * Persisted only while aimUser is true, under tag 20.
	 */
	protected int aimX, aimY;
	
	protected String hitEffect, name1, name2, followEffect;
	protected float hitDelay;
	
	// x, y, w, h, then max and min radius
	protected int[] hitArea = new int[6];
	/**
	 * Saved and loaded as one block (tag 62) in the order autoRotation, through, canHited,
	 * hitedDisppear, loopRun, followShooter; readData indexes them by that position.
	 */
	protected boolean autoRotation, through, canHited;
	protected boolean hitedDisppear, loopRun, followShooter;
	
	/**
	 * Any of these may be null: a curve that is null or inactive is written as a single false and
	 * read back as null.
	 */
	protected ScaledNumericValue speed, degree, rotation, trackDeg, gravity, wind;
	protected ScaledNumericValue scaleX, scaleY, alpha;
	
	/**
	 * drawType selects which optional block writeData emits: tag 3 (playMode) for 0, tag 4 (ox,
	 * oy) for 2, and neither for other values.
	 */
	protected byte drawType, playMode;
	
	public void setCycle(float cycle){
		this.cycle = cycle;
	}
	public float getCycle(){
		return this.cycle;
	}

	public void setDrawType(byte drawType){
		this.drawType = drawType;
	}
	
	public byte getDrawType(){
		return drawType;
	}
	public void setName1(String name1){
		this.name1 = name1;
	}
	
	public String getName1(){
		return name1;
	}
	
	public void setName2(String name2){
		this.name2 = name2;
	}
	
	public String getName2(){
		return name2;
	}
	public byte getPlayMode() {return playMode;}
	public void setPlayMode(byte playMode) {this.playMode = playMode;}	

	public void setHitEffect(String hitEffect){
		this.hitEffect = hitEffect;
	}
	
	public String getHitEffect(){
		return hitEffect;
	}
	
	
	public void setFollowEffect(String followEffect){
		this.followEffect = followEffect;
	}
	
	public String getFollowEffect(){
		return followEffect;
	}
	
	public void setHitDelay(float hitDelay){
		this.hitDelay = hitDelay;
	}
	
	public float getHitDelay(){
		return hitDelay;
	}

	/**
	 * Time of one wave: num bullets spaced by waitTime, plus the pause before the next wave.
	 * Example: waitTime 0.1, num 5, groupWaitTime 0.5 gives 1.0. When num is -1 only waitTime is
	 * returned.
	 */
	public float getLoopTime(){
		return num == -1 ? waitTime : waitTime * num + groupWaitTime;
	}
	
	/**
	 * Total span: the start delay plus group full waves. It uses the full wave formula whatever
	 * num is. Example: delay 1, group 3, wave time 1.0 gives 4.0.
	 */
	public float getMaxTime(){
		return delay + (waitTime * num + groupWaitTime) * group;
	}
	
	
	public ScaledNumericValue getSpeedValue(){
		return speed;
	}
	
	public void setSpeedValue(ScaledNumericValue speed){
		this.speed = speed;
	}
	
	public ScaledNumericValue getDegreeValue(){
		return degree;
	}
	
	public void setDegreeValue(ScaledNumericValue degree){
		this.degree = degree;
	}
	
	public ScaledNumericValue getRotationValue(){
		return rotation;
	}
	
	public void setRotationValue(ScaledNumericValue rotation){
		this.rotation = rotation;
	}
	
	public ScaledNumericValue getTrackDegValue(){
		return trackDeg;
	}
	
	public void setTrackDegValue(ScaledNumericValue trackDeg){
		this.trackDeg = trackDeg;
	}
	
	public ScaledNumericValue getGravityValue(){
		return gravity;
	}
	
	public void setGravityValue(ScaledNumericValue gravity){
		this.gravity = gravity;
	}
	
	public ScaledNumericValue getWindValue(){
		return wind;
	}
	
	public void setWindValue(ScaledNumericValue wind){
		this.wind = wind;
	}
	
	public ScaledNumericValue getScaleXValue(){
		return scaleX;
	}
	
	public void setScaleXValue(ScaledNumericValue scaleX){
		this.scaleX = scaleX;
	}
	
	public ScaledNumericValue getScaleYValue(){
		return scaleY;
	}
	
	public void setScaleYValue(ScaledNumericValue scaleY){
		this.scaleY = scaleY;
	}
	
	public ScaledNumericValue getAlphaValue(){
		return alpha;
	}
	
	public void setAlphaValue(ScaledNumericValue alpha){
		this.alpha = alpha;
	}

	
	
	/**
	 * n is the group index and m the bullet index within it. Example: speed0 100, groupSpeed0Delta
	 * 20, speed0Delta 5, n 2, m 3 gives 100 + 40 + 15 = 155.
	 */
	public int getSpeed0(int n, int m){
		return speed0 + groupSpeed0Delta * n + speed0Delta * m;
	}
	
	/**
	 * The parameter named group shadows the field and is the group index here, not the group
	 * count. Example: degree0 90, groupDegree0Delta 10, degree0Delta 15, group 1, n 2 gives 130.
	 */
	public float getDegree0(int group, int n){
		return degree0 + group * groupDegree0Delta + n * degree0Delta;
	}

	/**
	 * Same stepping as getSpeed0 applied to the x origin, for example x 0, groupX0Delta 50,
	 * x0Delta 8, n 1, m 2 gives 66. getY0 does the same with the y fields.
	 */
	public int getX0(int n, int m){
		return x + groupX0Delta * n + x0Delta * m;
	}
	
	public int getY0(int n, int m){
		return y + groupY0Delta * n + y0Delta * m;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Returns the int field widened to float; the setters take int.
	 */
	public float getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public float getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public void setPosition(int x, int y){
		this.x = x;
		this.y = y;
	}
	public int getOX() {
		return ox;
	}
	public void setOX(int ox) {
		this.ox = ox;
	}
	public int getOY() {
		return oy;
	}
	public void setOY(int oy) {
		this.oy = oy;
	}
	
	public byte getBulletType() {
		return bulletType;
	}
	public void setBulletType(byte bulletType) {
		this.bulletType = bulletType;
	}
	public void setAimUser(boolean aimUser){
		this.aimUser = aimUser;
	}
	
	public void setAimX(int aimX){
		this.aimX = aimX;
	}
	
	public void setAimY(int aimY){
		this.aimY = aimY;
	}
	
	public boolean isAimUser(){
		return aimUser;
	}
	public int getAimX(){
		return aimX;
	}
	
	public int getAimY(){
		return aimY;
	}
	public void setSkipTime(float skipTime){
		this.skipTime = skipTime;
	}
	public float getSkipTime(){
		return skipTime;
	}
	public void setDuration(float duration){
		this.duration = duration;
	}
	public float getDuration(){
		return duration;
	}
	
	public int getGroup() {
		return group;
	}
	public void setGroup(int group) {
		this.group = group;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public float getSpeed0() {
		return speed0;
	}
	public void setSpeed0(int speed0) {
		this.speed0 = speed0;
	}
	public float getSpeed0Delta() {
		return speed0Delta;
	}
	public void setSpeed0Delta(int speed0Delta) {
		this.speed0Delta = speed0Delta;
	}
	public float getGroupSpeed0Delta() {
		return groupSpeed0Delta;
	}
	public void setGroupSpeed0Delta(int groupSpeed0Delta) {
		this.groupSpeed0Delta = groupSpeed0Delta;
	}
	public float getDegree0() {
		return degree0;
	}
	public void setDegree0(float degree0) {
		this.degree0 = degree0;
	}
	public float getDegree0Delta() {
		return degree0Delta;
	}
	public void setDegree0Delta(float degree0Delta) {
		this.degree0Delta = degree0Delta;
	}
	public float getGroupDegree0Delta() {
		return groupDegree0Delta;
	}
	public void setGroupDegree0Delta(float groupDegree0Delta) {
		this.groupDegree0Delta = groupDegree0Delta;
	}
	public float getX0Delta() {
		return x0Delta;
	}
	public void setX0Delta(int x0Delta) {
		this.x0Delta = x0Delta;
	}
	public float getY0Delta() {
		return y0Delta;
	}
	public void setY0Delta(int y0Delta) {
		this.y0Delta = y0Delta;
	}
	public float getGroupX0Delta() {
		return groupX0Delta;
	}
	public void setGroupX0Delta(int groupX0Delta) {
		this.groupX0Delta = groupX0Delta;
	}
	public float getGroupY0Delta() {
		return groupY0Delta;
	}
	public void setGroupY0Delta(int groupY0Delta) {
		this.groupY0Delta = groupY0Delta;
	}
	public float getWaitTime() {
		return waitTime;
	}
	public void setWaitTime(float waitTime) {
		this.waitTime = waitTime;
	}
	
	public float getGroupWaitTime() {
		return groupWaitTime;
	}

	public void setGroupWaitTime(float groupWaitTime) {
		this.groupWaitTime = groupWaitTime;
	}

	public float getDelay() {
		return delay;
	}
	public void setDelay(float delay) {
		this.delay = delay;
	}
	public String getChildName() {
		return childName;
	}
	public void setChildName(String childName) {
		this.childName = childName;
	}

	/**
	 * Sets only the rectangle slots 0 to 3; slots 4 and 5 (the radii) are left as they are.
	 */
	public void setHitArea(int x, int y, int w, int h){
		this.setHitAreaX(x);
		this.setHitAreaY(y);
		this.setHitAreaW(w);
		this.setHitAreaH(h);
	}
	public void setHitAreaX(int x){
		hitArea[0] = x;
	}
	public void setHitAreaY(int y){
		hitArea[1] = y;
	}
	public void setHitAreaW(int w){
		hitArea[2] = w;
	}
	public void setHitAreaH(int h){
		hitArea[3] = h;
	}
	public int getHitAreaX(){
		return hitArea[0];
	}
	public int getHitAreaY(){
		return hitArea[1];
	}
	public int getHitAreaW(){
		return hitArea[2];
	}
	public int getHitAreaH(){
		return hitArea[3];
	}
	/**
	 * Slots 4 and 5 are never written by writeData. After tag 61 is read they hold whatever
	 * GMath.getR leaves in the array, and copyValue copies them.
	 */
	public int getMaxR(){
		return hitArea[4];
	}
	public int getMinR(){
		return hitArea[5];
	}
	
	public boolean isAutoRotation() {
		return autoRotation;
	}
	public void setAutoRotation(boolean autoRotation) {
		this.autoRotation = autoRotation;
	}
	public boolean isThrough() {
		return through;
	}
	public void setThrough(boolean through) {
		this.through = through;
	}
	public boolean isCanHited() {
		return canHited;
	}
	public void setCanHited(boolean canHited) {
		this.canHited = canHited;
	}

	public boolean isHitedDisppear() {
		return hitedDisppear;
	}
	public void setHitedDisppear(boolean hitedDisppear) {
		this.hitedDisppear = hitedDisppear;
	}
	public boolean isLoopRun() {
		return loopRun;
	}
	public void setLoopRun(boolean loopRun) {
		this.loopRun = loopRun;
	}
	public boolean isFollowShooter() {
		return followShooter;
	}
	public void setFollowShooter(boolean followShooter) {
		this.followShooter = followShooter;
	}
	/**
	 * Makes this object a copy of cs. hitArea is copied element by element so each instance keeps
	 * its own array. Curves go through cloneValue so that later edits to one shooter's curves do
	 * not change the other's. String fields are shared references, which is fine for immutable
	 * strings.
	 */
	public void copyValue(ChildShooter cs){
		this.name = cs.name;
		this.bulletType = cs.bulletType;
		this.drawType = cs.drawType;
		this.name1 = cs.name1;
		this.name2 = cs.name2;
		this.playMode = cs.playMode;
		this.ox = cs.ox;
		this.oy = cs.oy;
		this.x = cs.x;
		this.y = cs.y;
		this.x0Delta = cs.x0Delta;
		this.groupX0Delta = cs.groupX0Delta;
		this.y0Delta = cs.y0Delta;
		this.groupY0Delta = cs.groupY0Delta;
		this.speed0 = cs.speed0;
		this.speed0Delta = cs.speed0Delta;
		this.groupSpeed0Delta = cs.groupSpeed0Delta;
		this.degree0 = cs.degree0;
		this.degree0Delta = cs.degree0Delta;
		this.groupDegree0Delta = cs.groupDegree0Delta;
		this.aimUser = cs.aimUser;
		this.aimX = cs.aimX;
		this.aimY = cs.aimY;
		this.group = cs.group;
		this.num = cs.num;
		this.waitTime = cs.waitTime;
		this.groupWaitTime = cs.groupWaitTime;
		this.delay = cs.delay;
		this.childName = cs.childName;
		this.duration = cs.duration;
		this.skipTime = cs.skipTime;
		this.cycle = cs.cycle;
		// Both arrays are created with length 6 at field initialisation, so the indexes line up.
		for(int i = 0; i < hitArea.length; i++){
			hitArea[i] = cs.hitArea[i];
		}
		this.autoRotation = cs.autoRotation;
		this.through = cs.through;
		this.canHited = cs.canHited;
		this.hitedDisppear = cs.hitedDisppear;
		this.loopRun = cs.loopRun;
		this.followShooter = cs.followShooter;
		this.hitEffect = cs.hitEffect;
		this.followEffect = cs.followEffect;
		this.hitDelay = cs.hitDelay;
		
		this.speed = cloneValue(cs.speed);
		this.degree = cloneValue(cs.degree);
		this.rotation = cloneValue(cs.rotation);
		this.trackDeg = cloneValue(cs.trackDeg);
		this.gravity = cloneValue(cs.gravity);
		this.wind = cloneValue(cs.wind);
		this.scaleX = cloneValue(cs.scaleX);
		this.scaleY = cloneValue(cs.scaleY);
		this.alpha = cloneValue(cs.alpha);
		
	}

	
	/**
	 * Returns a new ScaledNumericValue with the same flags and ranges, and its own clones of the
	 * timeline and scaling arrays. Null in gives null out, which matches how
	 * readScaledNumericValue represents an absent curve.
	 */
	public ScaledNumericValue cloneValue(ScaledNumericValue value){
		if(value==null){
			return null;
		}
		ScaledNumericValue snv = new ScaledNumericValue();
		snv.setActive(value.isActive());
		snv.setRelative(value.isRelative());
		snv.setLowMin(value.getLowMin());
		snv.setLowMax(value.getLowMax());
		snv.setHighMin(value.getHighMin());
		snv.setHighMax(value.getHighMax());
		snv.setTimeline(value.getTimeline().clone());
		snv.setScaling(value.getScaling().clone());
		return snv;
	}
	
	
	
	/**
	 * The tag numbers here must match the cases in readData: each tag is followed by exactly the
	 * fields that case reads, and the record ends with -1. Tag 8 is never written; degrees go out
	 * as floats under tag 16.
	 */
	public void writeData(DataOutputStream dos) throws IOException{
		GTools.writeString(dos, name);
		dos.writeByte(0);
		dos.writeByte(bulletType);
		dos.writeByte(1);
		dos.writeByte(drawType);
		dos.writeByte(2);
		GTools.writeString(dos, name1);
		GTools.writeString(dos, name2);
		// Only drawType 0 and 2 carry extra data; any other draw type writes no block here.
		switch(drawType){
		case 0:
			dos.writeByte(3);
			dos.writeByte(playMode);
			break;
		case 2:
			dos.writeByte(4);
			dos.writeInt(ox);
			dos.writeInt(oy);
			break;
		}
		dos.writeByte(5);
		dos.writeInt(x);
		dos.writeInt(y);
		dos.writeByte(6);
		dos.writeInt(x0Delta);
		dos.writeInt(groupX0Delta);
		dos.writeInt(y0Delta);
		dos.writeInt(groupY0Delta);
		dos.writeByte(7);
		dos.writeInt(speed0);
		dos.writeInt(speed0Delta);
		dos.writeInt(groupSpeed0Delta);
		dos.writeByte(9);
		dos.writeBoolean(aimUser);
		// The aim point is saved only when aiming is on, so a record loaded without tag 20 keeps
		// aimX and aimY at their prior values.
		if(aimUser){
			dos.writeByte(20);
			dos.writeInt(aimX);
			dos.writeInt(aimY);
		}
		dos.writeByte(10);
		dos.writeInt(group);
		dos.writeInt(num);
		dos.writeByte(11);
		dos.writeFloat(waitTime);
		dos.writeFloat(groupWaitTime);
		dos.writeByte(12);
		dos.writeFloat(delay);
		dos.writeByte(13);
		dos.writeFloat(duration);
		dos.writeByte(14);
		dos.writeFloat(skipTime);
		dos.writeByte(15);
		GTools.writeString(dos, hitEffect);
		dos.writeByte(16);
		dos.writeFloat(degree0);
		dos.writeFloat(degree0Delta);
		dos.writeFloat(groupDegree0Delta);
		// childName is written only for bullet type 3.
		if(bulletType==3){
			dos.writeByte(17);
			GTools.writeString(dos, childName);
		}
		dos.writeByte(18);
		GTools.writeString(dos, followEffect);
		
		dos.writeByte(19);
		dos.writeFloat(hitDelay);
		
		dos.writeByte(60);
		dos.writeFloat(cycle);
		dos.writeByte(61);
		// Only the four rectangle values are stored. The radii in slots 4 and 5 are not written.
		for(int i = 0; i < 4; i++){
			dos.writeInt(hitArea[i]);
		}
		dos.writeByte(62);
		// The count byte written here lets readData accept a shorter flag list. The six booleans
		// that follow must keep this order.
		dos.writeByte(6);
		dos.writeBoolean(autoRotation);
		dos.writeBoolean(through);
		dos.writeBoolean(canHited);
		dos.writeBoolean(hitedDisppear);
		
		
		dos.writeBoolean(loopRun);
		dos.writeBoolean(followShooter);
		
		dos.writeByte(63);
		writeScaledNumericValue(dos, speed);
		
		dos.writeByte(64);
		writeScaledNumericValue(dos, degree);
		
		dos.writeByte(65);
		writeScaledNumericValue(dos, rotation);
		
		dos.writeByte(66);
		writeScaledNumericValue(dos, trackDeg);
		
		dos.writeByte(67);
		writeScaledNumericValue(dos, scaleX);
		
		dos.writeByte(68);
		writeScaledNumericValue(dos, scaleY);
		
		dos.writeByte(69);
		writeScaledNumericValue(dos, alpha);
		
		dos.writeByte(70);
		writeScaledNumericValue(dos, gravity);
		
		dos.writeByte(71);
		writeScaledNumericValue(dos, wind);
		
		// End-of-record marker that stops the readData loop.
		dos.writeByte(-1);
	}
	
	/**
	 * Layout: an active flag, then relative, the four range floats, a short pair count, and
	 * interleaved timeline/scaling float pairs. A null or inactive value is written as a lone
	 * false, with no further bytes.
	 */
	public void writeScaledNumericValue(DataOutputStream dos, ScaledNumericValue value)
			throws IOException {
		if(value == null || !value.isActive()){
			dos.writeBoolean(false);
			return;
		}
		dos.writeBoolean(value.isActive());//0
		dos.writeBoolean(value.isRelative());//1
		dos.writeFloat(value.getLowMin());//2
		dos.writeFloat(value.getLowMax());//3
		dos.writeFloat(value.getHighMin());//4
		dos.writeFloat(value.getHighMax());//5
		float[] t = value.getTimeline();
		float[] s = value.getScaling();
		// The count written is the shorter array's length, but the loop below walks the full
		// timeline length, so both arrays are expected to be the same length.
		int len = Math.min(t.length, s.length);
		dos.writeShort(len);
		for(int i = 0; i < t.length; i++){
			dos.writeFloat(t[i]);
			dos.writeFloat(s[i]);
		}
	}
	
	/**
	 * Reads the name, then tag/payload pairs until the -1 tag. A tag with no case here reads no
	 * payload, so its payload bytes would be taken as the next tag; every tag writeData emits
	 * needs a case. Fields whose tags are missing keep their current values.
	 */
	public void readData(DataInputStream dis) throws IOException{
		name = GTools.readString(dis);
		int fid = dis.readByte();
		while(fid!=-1){
			switch(fid){
			case 0:
				bulletType = dis.readByte();
				break;
			case 1:
				drawType = dis.readByte();
				break;
			case 2:
				name1 = GTools.readString(dis);
				name2 = GTools.readString(dis);
				break;
			case 3:
				playMode = dis.readByte();
				break;
			case 4:
				ox = dis.readInt();
				oy = dis.readInt();
				break;
			case 5:
				x = dis.readInt();
				y = dis.readInt();
				break;
			case 6:
				x0Delta = dis.readInt();
				groupX0Delta = dis.readInt();
				y0Delta = dis.readInt();
				groupY0Delta = dis.readInt();
				break;
			case 7:
				speed0 = dis.readInt();
				speed0Delta = dis.readInt();
				groupSpeed0Delta = dis.readInt();
				break;
			// Reads three ints into the float degree fields; tag 16 reads the same fields as
			// floats.
			case 8:
				degree0 = dis.readInt();
				degree0Delta = dis.readInt();
				groupDegree0Delta = dis.readInt();
				break;
			case 9:
				aimUser = dis.readBoolean();
				break;
			case 10:
				group = dis.readInt();
				num = dis.readInt();
				break;
			case 11:
				waitTime = dis.readFloat();
				groupWaitTime = dis.readFloat();
				break;
			case 12:
				delay = dis.readFloat();
				break;
			case 13:
				duration = dis.readFloat();
				break;
			case 14:
				skipTime = dis.readFloat();
				break;
			case 15:
				hitEffect = GTools.readString(dis);
				break;
			case 16:
				degree0 = dis.readFloat();
				degree0Delta = dis.readFloat();
				groupDegree0Delta = dis.readFloat();
				break;
			case 17:
				childName = GTools.readString(dis);
				break;
			case 18:
				followEffect = GTools.readString(dis);
				break;
			case 19:
				hitDelay = dis.readFloat();
				break;
			case 20:
				aimX = dis.readInt();
				aimY = dis.readInt();
				break;
			case 60:
				cycle = dis.readFloat();
				break;
			case 61:
				for(int i = 0; i < 4; i++){
					hitArea[i] = dis.readInt();
				}
				// Called only after the rectangle is fully read, so whatever GMath.getR does with
				// the array sees all four rectangle values.
				GMath.getR(hitArea);
				break;
			case 62:
				// The array is at least 6 long so that the six reads below stay in range when
				// fewer flags were stored; flags that are missing read as false. If more than six
				// are stored, all are consumed to keep the stream aligned, but only the first six
				// are used.
				int size = dis.readByte();
				int m = Math.max(size, 6);
				boolean[] bs = new boolean[m];
				for(int i = 0; i < size; i++){
					bs[i] = dis.readBoolean();
				}
				autoRotation = bs[0];
				through = bs[1];
				canHited = bs[2];
				hitedDisppear = bs[3];
				loopRun = bs[4];
				followShooter = bs[5];
				break;
				
			case 63:
				speed = readScaledNumericValue(dis);
				break;
			case 64:
				degree = readScaledNumericValue(dis);
				break;
			case 65:
				rotation = readScaledNumericValue(dis);
				break;
			case 66:
				trackDeg = readScaledNumericValue(dis);
				break;
			case 67:
				scaleX = readScaledNumericValue(dis);
				break;
			case 68:
				scaleY = readScaledNumericValue(dis);
				break;
			case 69:
				alpha = readScaledNumericValue(dis);
				break;
			case 70:
				gravity = readScaledNumericValue(dis);
				break;
			case 71:
				wind = readScaledNumericValue(dis);
				break;
			}
			fid = dis.readByte();
		}

	}
	
	/**
	 * Mirror of writeScaledNumericValue: a leading false returns null with nothing more read.
	 * Otherwise the timeline and scaling arrays are built at the stored pair count and read as
	 * interleaved pairs.
	 */
	public ScaledNumericValue readScaledNumericValue(DataInputStream dis)
			throws IOException {
		ScaledNumericValue value;

		boolean active = dis.readBoolean();
		if (!active) {
			return null;
		}
		value = new ScaledNumericValue();
		value.setActive(active);//0
		value.setRelative(dis.readBoolean());
		value.setLowMin(dis.readFloat());
		value.setLowMax(dis.readFloat());
		value.setHighMin(dis.readFloat());
		value.setHighMax(dis.readFloat());//5
		int len = dis.readShort();
		float[] t = new float[len];
		float[] s = new float[len];
		for(int i = 0; i < t.length; i ++){
			t[i] = dis.readFloat();
			s[i] = dis.readFloat();
		}
		value.setTimeline(t);
		value.setScaling(s);
		return value;
	}
	
	/**
	 * Convenience wrapper that returns null on any IOException and closes the data stream, and
	 * with it the wrapped file stream, whether reading succeeded or not.
	 */
	public static ChildShooter[] readFile(FileHandle fh){
		InputStream is = null;
		ChildShooter[] cs = null;
	    DataInputStream dis = null;
	    try {
	        is = fh.read();
	        dis = new DataInputStream(is);
	        cs = readFile(dis);
			} catch (IOException e) {
				return null;
			} finally {
				StreamUtils.closeQuietly(dis);
			}
		return cs;
	}
	
	/**
	 * Expects two chars, 'c' then 's', read as two-byte chars. If they do not match, nothing more
	 * is read and null is returned. Otherwise it reads an int that is discarded, then the record
	 * count, then that many records back to back. Each record must end with its -1 tag for the
	 * next one to start at the right byte.
	 */
	public static ChildShooter[] readFile(DataInputStream dis) throws IOException{
		ChildShooter[] cs = null;
		
		char c1 = dis.readChar();
		char c2 = dis.readChar();
		if(c1=='c'&&c2=='s'){
		    // skip the header int that follows the magic
		    dis.readInt();
		    int size = dis.readInt();
		    // A count of zero gives an empty array, which is not null.
		    cs = new ChildShooter[size];
		    for(int i = 0; i <cs.length;i++){
		    	cs[i] = new ChildShooter();
		    	cs[i].readData(dis);
		    }
		}
		
		return cs;
	}
}
