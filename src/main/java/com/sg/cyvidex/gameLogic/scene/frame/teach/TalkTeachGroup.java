/*
 * A deprecated tutorial dialog: a dark translucent mask with a Teach actor that plays talk lines
 * from two speakers in turn. Each line is followed by a 0.2 s pause. The Teach actor's action
 * sequence is built in the constructor.
 */
package com.sg.cyvidex.gameLogic.scene.frame.teach;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.gameLogic.game.Teach;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;

@Deprecated
public class TalkTeachGroup extends TeachGroup {

	private Teach talkGroup;
	private Image imgMask ;
	
	/**两头文本，3头文本都是默认<br>
	 * “琉璃”开头*/
	public TalkTeachGroup(String txt1,String txt2){
		super();
		initMask();
		talkGroup = new Teach();
		talkGroup.initTeach(Actions.sequence(
				Teach.talk(0, 0, "\u7409\u7483", txt1),
				Actions.delay(0.2f),
				Teach.talk(1, 1, "\u514b\u4e3d\u4e1d", txt2)
				));
		addActor(talkGroup);
	}
	
	private void initMask(){
		imgMask = (Image) CommonUtils.createImgMask(0.2f, 0.2f, 0.2f, 0.7f);
		addActor(imgMask);
	}
	
	/**first:0第一句由“琉璃”说，1：由“克莉丝”说*/
	public TalkTeachGroup(int first,String ...txts){
		super();
		initMask();
		talkGroup = new Teach();
		SequenceAction seqTalking = new SequenceAction();
		for (int i = 0; i < txts.length; i++) {
			if(first == 0){
				if(i%2 == 0){
					seqTalking.addAction(Teach.talk(0, 0, "\u7409\u7483", txts[i]));
				}else{
					seqTalking.addAction(Teach.talk(1, 1, "\u514b\u4e3d\u4e1d", txts[i]));
				}
			}else{
				if(i%2 == 0){
					seqTalking.addAction(Teach.talk(1, 1, "\u514b\u4e3d\u4e1d", txts[i]));
				}else{
					seqTalking.addAction(Teach.talk(0, 0, "\u7409\u7483", txts[i]));
				}
			}
			seqTalking.addAction(Actions.delay(0.2f));
		}
		talkGroup.initTeach(seqTalking);
		addActor(talkGroup);
	}
	
	/**
	 * A fixed three-line exchange: the first speaker, then the second, then the first again.
	 */
	public TalkTeachGroup(String txt1,String txt2,String txt3){
		super();
		initMask();
		talkGroup = new Teach();
		talkGroup.initTeach(Actions.sequence(
				Teach.talk(0, 0, "\u7409\u7483", txt1),
				Actions.delay(0.2f),
				Teach.talk(1, 1, "\u514b\u4e3d\u4e1d", txt2),
				Actions.delay(0.2f),
				Teach.talk(0, 0, "\u7409\u7483", txt3)
				));
		addActor(talkGroup);
	}
	
	@Override
	protected void initActions() {
	
	}
	
	@Override
	public void act(float delta) {
		
		super.act(delta);
	}


	@Override
	public void dismiss() {
		// The shared tutorial state is ended through Teach before the dialog removes itself.
		Teach.teachEnd();
		remove();
	}

	@Override
	public void update() {
		
	}

}
