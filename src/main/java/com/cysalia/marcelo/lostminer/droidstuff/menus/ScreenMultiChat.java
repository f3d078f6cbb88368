/*
 * Shows the multiplayer chat as an Android view layered over a jPCT frame buffer. The first blit
 * computes a centred panel, inflates the chat layout through onCreate and posts it to the UI
 * thread; every blit then draws the panel frame, close button and title. Local and remote messages
 * pass through onMessage, which classifies them and adds them to the adapter on the UI thread. The
 * close button and onBack hide the view, and the next blit shows it again.
 */
package com.cysalia.marcelo.lostminer.droidstuff.menus;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.Button_alt;
import com.cysalia.marcelo.lostminer.menus.offgame.MemberData;
import com.cysalia.marcelo.lostminer.menus.offgame.Message;
import com.cysalia.marcelo.lostminer.menus.offgame.MessageAdapter;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.HashMap;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenMultiChat {

	private Texture guis=null;

	public static final int CURRENT_USER = 0;
	public static final int OTHER_USER = 1;
	public static final int PREVIOUS_USER = 2;
	public static final int INFO = 3;
	/**
	 * clearFocus is set by the keyboard's done, go or send action and consumed by blit; touch is
	 * ignored until iniciou marks the layout as computed.
	 */
	public static boolean clearFocus=false,iniciou=false;
	int fbW,fbH;

	private Button_alt botaoX;
	private LinearLayout master;
	private ListView messagesView;
	private MessageAdapter messageAdapter;

	private EditText editText; //entrada de texto

	/**
	 * One MemberData per sender id, made from the name in its first message; later names for the
	 * same id do not replace it.
	 */
	private HashMap<Integer,MemberData> usuarios = new HashMap<Integer,MemberData>();
	private int prevID = -1;
	private String prevName = "";

	private Context context;
	private AGLFont glFont,glFont2;
	private Rectangle r;

	private Object lock = new Object();
	private int lastLang = -1;

	public void reset(){
		
	}
	
	private int btam;
	public ScreenMultiChat(AGLFont f1,AGLFont f2,Rectangle _r){
		this(ClassContainer.context,f1,f2,_r,null);
	}

	public ScreenMultiChat(Context context,AGLFont f1,AGLFont f2,Rectangle _r,Resources res){
		this.context = context;
		this.glFont = f1;
		this.glFont2 = f2;
		this.r = _r;

		guis = TextureManager.getInstance().getTexture("guis");
		btam = GameConfigs.getCorrecterTam(16);

		messageAdapter = new MessageAdapter(context,32);
	}

	/**
	 * blit calls this once, while master is null; the view is attached later by the showChat post
	 * in blit, not here.
	 */
	public void onCreate(int W,int H,int iniX,int iniY) {
		synchronized (lock) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			master = (LinearLayout) inflater.inflate(R.layout.chat, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(W, H);
			master.setLayoutParams(params);
			master.setX(iniX);
			master.setY(iniY);

			editText = (EditText) master.findViewById(R.id.editText);

			messagesView = (ListView) master.findViewById(R.id.messages_view);
			messagesView.setSelector(R.drawable.transparent_drawable);
			messagesView.setAdapter(messageAdapter);

			ImageButton enviar = (ImageButton) master.findViewById(R.id.sendButton);
			enviar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						sendMessage();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if(isSoftKeyboardFinishedAction(v, actionId, event)){
						clearFocus = true;
					}
					return false;
				}
			});
		}
	}

	public void clear(){
		synchronized (lock) {
			ClassePonte.runOnUI(new Runnable() {
				@Override
				public void run() {
					if(messageAdapter!=null)messageAdapter.clear();
				}
			});
		}
	}

	public static boolean isSoftKeyboardFinishedAction(TextView v, int actionId, KeyEvent event){
		return (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId==EditorInfo.IME_ACTION_SEND);
	}

	public void sendMessage() {
		String message = editText.getText().toString();
		// Empty input is ignored. Your own text is added under MYID, so onMessage files it as
		// CURRENT_USER, and it is sent on only in multiplayer.
		if (message.length() > 0) {
			onMessage(MultiPlayer.MYID,MultiPlayer.myName,message,null);
			if(MultiPlayer.ehMultiPlayer()){
				MultiPlayer.sendMessage(message,false);
			}
			editText.getText().clear();
		}
	}

	/**
	 * A non-null info becomes an INFO line without member data and breaks any run of messages from
	 * one user.
	 */
	public void onMessage(int from,final String name, String msg,String info) {

		int type;
		MemberData data = null;

		if(info!=null){
			prevID = -1;
			prevName = "";
			type = INFO;
			msg = info;
		}else{

			boolean myMsg = from == MultiPlayer.MYID ? true : false;
			boolean isPreviousUser = false;

			// A run needs the same id as the last message and, when a name is given, the same
			// name. Example: user 5 sends twice, giving OTHER_USER then PREVIOUS_USER; a reply of
			// yours in between sets prevID to MYID, so user 5's next line is OTHER_USER again.
			if(!myMsg){
				isPreviousUser = from == prevID;
				if(isPreviousUser && name!=null){
					isPreviousUser = name.equals(prevName);
				}
			}

			prevID = from;
			prevName = name;
			data = usuarios.get(from);
			if(data == null){
				data = new MemberData(name);
				usuarios.put(from, data);
			}

			type = INFO;
			if(!myMsg)type = OTHER_USER;
			if(myMsg) type = CURRENT_USER;
			if(isPreviousUser)type = PREVIOUS_USER;
		}

		final Message message = new Message(msg, data, type);
		synchronized (lock) {
			ClassePonte.runOnUI(new Runnable() {
				@Override
				public void run() {

					if(messageAdapter!=null)messageAdapter.add(message);

					if(messagesView!=null)messagesView.setSelection(messagesView.getCount() - 1);
				}
			});
		}
	}

	private boolean adicionouview = false; 
	private int iniX = -1,iniY = -1,largura = -1,larguraCentro = -1,alturaCentro= -1;
	public void blit(FrameBuffer fb,float dt){

		// Set on the UI thread by the editor listener; here in the render loop it posts Hide back
		// to the UI thread.
		if(clearFocus){
			clearFocus = false;

			ClassePonte.runOnUI(new Runnable() {
				@Override
				public void run() {
					ClassContainer.main.Hide();
				}
			});
		}

		// A change in Textos.reset_aux rebuilds the layout, close button and font bounds on this
		// frame; master is kept.
		if(lastLang!=Textos.reset_aux){
			lastLang = Textos.reset_aux;
			iniciou = false;
		}

		if(!iniciou){
			fbW = fb.getWidth();
			fbH = fb.getHeight();
			r = glFont2.getStringBounds("H", r);

			// largura is the border width. Both centre sizes lose the same margin, then each is
			// capped at twice the smaller, so the panel is at most 2:1 and centred. Example with
			// 2400x720 and btam 64: largura 4, margin 68, centre 2264x584 capped to 1168x584,
			// placed at 616,68.
			largura = btam / 14;
			iniX = iniY = btam+largura;
			larguraCentro = fb.getWidth()-iniX*2;
			alturaCentro = fb.getHeight()-iniX*2;

			int dif = Math.min(larguraCentro, alturaCentro)*2;

			larguraCentro = Math.min(larguraCentro, dif);
			alturaCentro = Math.min(alturaCentro, dif);

			iniX = (fb.getWidth()-larguraCentro)/2;
			iniY = (fb.getHeight()-alturaCentro)/2;
			botaoX = new Button_alt(guis, 0, iniX+largura+larguraCentro-btam, iniY-largura, btam);

			iniciou = true;
		}

		if(master == null){
			// The view starts btam below the panel top and is btam shorter, leaving a btam-high
			// strip of the panel uncovered.
			onCreate(larguraCentro, alturaCentro-btam, iniX, iniY+btam);
		}

		// Posts showChat once per opening; onBack clears the flag so the next blit shows the view
		// again.
		if(adicionouview==false){
			adicionouview = true;
			ClassePonte.runOnUI(new Runnable() {				
				@Override
				public void run() {
					ClassContainer.main.showChat(master, true);
				}
			});
		}

		// Stretches one texel over the panel plus its border, then an 8x8 texel area over the
		// centre.
		fb.blit(guis, 207, 40, iniX-largura, iniY-largura, 1,1, larguraCentro+largura*2, alturaCentro+largura*2, 10,false);
		fb.blit(guis, 208, 41,iniX,iniY,8,8,larguraCentro,alturaCentro,10,false);

		botaoX.blit(fb, r, guis, glFont, 10);
		ClassContainer.menus0.blit_textTitle(fb,Textos.getString(R.string.mp40));//multiplayer chat
		
	}

	public void touch(int type,boolean press,float xf,float yf){
		if(iniciou){
			int x = (int)xf;//x
			int y = (int)yf;//y

			// Presses, and type -2, only update the button's touch state; a release closes the
			// chat if the button reports it was let go.
			if(press || type==-2){
				botaoX.has_touch(x, y);
			}else{
				if(botaoX.soltou()){
					ClassContainer.renderer.mostraMultiPlayerChat(false);
					onBack();
				}
			}
		}
	}

	/**
	 * Always reports back as handled; the view is hidden and its text cleared only if it was
	 * shown.
	 */
	public boolean onBack(){
		if(adicionouview){
			adicionouview = false;
			ClassePonte.runOnUI(new Runnable() {
				@Override
				public void run() {
					editText.getText().clear();
					ClassContainer.main.showChat(master, false);
				}
			});
		}

		return true;
	}
}
