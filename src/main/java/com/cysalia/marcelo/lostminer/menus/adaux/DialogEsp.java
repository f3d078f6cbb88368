/*
 * Runs the special ad overlay, sending blit and touch to the first active sub-screen in the order
 * ScreenOvo, ScreenPosAd, ScreenWaitNet. Otherwise it animates a strip growing from the left edge
 * to full width and then shows one of three contents. One is a message that requests a video after
 * 3 s, one is the creative-mode offer for more blocks, and the default is the coin offer. reset
 * must run before each showing to restart the animation, and initOvo must run before any call that
 * uses screenovo.
 */
package com.cysalia.marcelo.lostminer.menus.adaux;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.World;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogEsp {
	/**
	 * dtaux carries milliseconds left over toward the next 16 ms growth step; dtaux2 times the
	 * message delay and the hand animation.
	 */
	private float dtaux=0,dtaux2=0;
	/**
	 * This is the current strip width, clamped to fbW.
	 */
	private int X=0;
	private boolean chegoufim=false;
	private String texto1="GET SOME BONUS COINS!";
	private String texto2="CLICK FOR FREE COINS!";
	private String texto3="CHECK OUR ADS WHILE GAME IS SAVING";
	private int xtext=0,ytext=0,xtext3=0,whand=0,hhand=0,step=0,whclose=0,yclose=0,bordinha=0;
	
	public boolean mostrandoscreenwait =false;
	public boolean mostrandoscreenpos =false;
	public boolean mostrandoovo =false;
	public boolean mostrandomsg=false, mostrandorewvideocriat=false;
	
	private int ytextc1=0,ytextc2=0,xtext4=0;
	private String texto4a ="CLICK TO MORE BLOCKS!";
	private String texto4b = "OR WAIT 2 MINUTES...";
	private boolean sobrex = false;
	
	private ScreenWaitNet screenwait ;
	private ScreenPosAd screenpos = new ScreenPosAd();
	/**
	 * It is static, created by initOvo, and shared by all instances.
	 */
	public static ScreenOvo screenovo;
	
	private Texture guiad;
	private int pixel,destHeightLinha, fbW,yt, xclose;
	private String texto;
	private Button_video botao, botao_criativo;
	private AGLFont glFont;
	private int hy, hx;

	public DialogEsp(Texture guiad,FrameBuffer fb){
		screenwait = new ScreenWaitNet(fb);
		
		this.guiad=guiad;
		pixel =GameConfigs.getCorrecterTam(16);
		destHeightLinha=GameConfigs.getCorrecterTam(32);
		fbW = fb.getWidth();
		yt = fb.getHeight()/2 -destHeightLinha/2;
		
		botao= new Button_video(1,0);
		botao_criativo= new Button_video(1,3);
		texto=texto1;
		this.glFont= MRenderer.glFont;
		
		Rectangle r = new Rectangle();
		
		glFont.getStringBounds(texto, r);
		
		hhand = GameConfigs.getCorrecterTam(11);
		whand= GameConfigs.getCorrecterTam(18);
		
		// The coin row is the text, a gap, the hand icon and the button; it is centred, so with a
		// width of 1280 and w = 400, xtext = 440 and the button's right edge is at 840.
		int w = r.width+botao.destWidth+whand+GameConfigs.getCorrecterTam(2);
			
		ytext = fb.getHeight()/2 + r.height/4;
		xtext = fb.getWidth()/2 -w/2;
		int xb = fb.getWidth()/2 + w/2 - botao.destWidth;
		botao.setXY(xb, fb.getHeight()/2 -botao.destHeight/2);
		
		// The creative button reuses the coin button's position.
		botao_criativo.setXY(xb, fb.getHeight()/2 -botao.destHeight/2);
		
		hy = fb.getHeight()/2 - hhand/2;
		hx = xb-whand;
		whclose = GameConfigs.getCorrecterTam(5);
		yclose=yt + GameConfigs.getCorrecterTam(2);
		
		// The close box is inset from the right edge and sits just below the top of the strip.
		xclose = fb.getWidth() - whclose - GameConfigs.getCorrecterTam(2);
		
		bordinha=GameConfigs.getCorrecterTam(1);
		
		glFont.getStringBounds(texto3, r);
		xtext3 = fb.getWidth()/2 -r.width/2;
		
		
		
		glFont.getStringBounds(texto4a, r);
		w = r.width+botao.destWidth+whand+GameConfigs.getCorrecterTam(2);
		xtext4 = fb.getWidth()/2 -w/2;
		// The two lines of the creative offer are stacked one text height apart, starting a
		// quarter strip height above the centre.
		ytextc1 = fb.getHeight() / 2 - destHeightLinha / 4 + r.height / 4;
		ytextc2 = ytextc1+r.height;
		
	}
	public void initOvo(FrameBuffer fb, World world){
		// The ScreenOvo is built from MRenderer.ovoworld.
		screenovo = new ScreenOvo(fb, MRenderer.ovoworld);
	}
	public void onBack(){
		if(mostrandoovo)
			screenovo.onBack();
	}
	public void showPreVideo(){
		mostrandomsg=true;
	}
	/**
	 * Only one overlay is drawn per frame; the flags are checked in priority order.
	 */
	public void blit(FrameBuffer fb, float dt){
		if(mostrandoovo){
			screenovo.blit(fb, dt);
		}
		else if(mostrandoscreenpos){
			screenpos.blit(fb);
		}
		else if(mostrandoscreenwait){
			screenwait.blit(fb, dt);
		}
		else{
			if(mostrandomsg){
				
				// Each full 16 ms of accumulated dt widens the strip by pixel. For example, dt =
				// 40 gives p = 2 and carries 8 ms, and reaching fbW clamps the width and sets
				// chegoufim.
				if (!chegoufim){
					dtaux+=dt ;
					if (dtaux >= 16){
						int p = (int) Math.floor(dtaux/16f);
						// Casting before the modulo drops the fractional milliseconds of the
						// carry.
						int resto = (int) ((int) dtaux%(16));
						
						int pixeladd=p*pixel;
						dtaux= resto;
						
						X+=pixeladd;
						if(X>= fbW){
							dtaux =0;
							X=fbW;
							chegoufim=true;
						}
					}
				}
				
				fb.blit(guiad,0,87,0,yt,4,4,X,destHeightLinha,6,false);
				if(chegoufim){
					
					glFont.blitString(fb, texto3, xtext3, ytext, 10, RGBColor.WHITE);
					
					dtaux2+=dt;
					// Once the strip is full, 3000 ms of frames hide the dialog and request a
					// video with VIDEONONE.
					if(dtaux2>=3000){
						mostrandomsg=false;
						dtaux2=0;
						MRenderer.showDialogSpc(false,true);
						
						MRenderer.showRewarderVideo(0, 0,0, MRenderer.VIDEONONE);
					
					}
				}
			}
			else{ 
				if(mostrandorewvideocriat){
					if (!chegoufim){
						dtaux+=dt ;
						if (dtaux >= 16){
							int p = (int) Math.floor(dtaux/16f);
							int resto = (int) ((int) dtaux%(16));
							
							int pixeladd=p*pixel;
							dtaux= resto;
							
							X+=pixeladd;
							if(X>= fbW){
								dtaux =0;
								X=fbW;
								chegoufim=true;
							}
						}
					}
					
					fb.blit(guiad,0,87,0,yt,4,4,X,destHeightLinha,6,false);
					if(chegoufim){
						
						botao_criativo.blit(fb);
						glFont.blitString(fb, texto4a, xtext4, ytextc1, 10, RGBColor.WHITE);
						glFont.blitString(fb, texto4b, xtext4, ytextc2, 10, RGBColor.WHITE);
						
						
						
						fb.blit(guiad,90,105,xclose,yclose,5,5,whclose,whclose,10,false);
						
						dtaux2+=dt;
						// Every 500 ms, step toggles between 0 and 1 to alternate the two hand
						// frames.
						if(dtaux2>=500){
							dtaux2 = 0;
							step++;
							if(step>1)step=0;
						}
						if(step ==0){
							fb.blit(guiad, 134, 137, hx, hy, 18, 11, whand, hhand, 10, false);
						}
						else{
							fb.blit(guiad, 134, 149, hx, hy, 18, 11, whand, hhand, 10, false);
						}
				}}else{
			
				if (!chegoufim){
					dtaux+=dt ;
					if (dtaux >= 16){
						int p = (int) Math.floor(dtaux/16f);
						int resto = (int) ((int) dtaux%(16));
						
						int pixeladd=p*pixel;
						dtaux= resto;
						
						X+=pixeladd;
						if(X>= fbW){
							dtaux =0;
							X=fbW;
							chegoufim=true;
						}
					}
				}
				
				fb.blit(guiad,0,87,0,yt,4,4,X,destHeightLinha,6,false);
				if(chegoufim){
					
					botao.blit(fb);
					glFont.blitString(fb, texto, xtext, ytext, 10, RGBColor.WHITE);
					fb.blit(guiad,90,105,xclose,yclose,5,5,whclose,whclose,10,false);
					
					dtaux2+=dt;
					if(dtaux2>=500){
						dtaux2 = 0;
						step++;
						if(step>1)step=0;
					}
					if(step ==0){
						fb.blit(guiad, 134, 137, hx, hy, 18, 11, whand, hhand, 10, false);
					}
					else{
						fb.blit(guiad, 134, 149, hx, hy, 18, 11, whand, hhand, 10, false);
					}
				}
			}
			}
		
			
		}
		
	}
	public void resetOvo(){
		screenovo.reset();
	}
	public void showOvo(boolean show){
		mostrandoovo=show;
	}
	public void abriuOvo(){
		screenovo.aceitouvideo=true;
		
	}
	/**
	 * Picks texto1 or texto2 at about even odds and restarts the strip and the hand animation.
	 */
	public void reset(){
		float p =(float) Math.random();
		if(p<=0.5){
			this.texto = this.texto1;
		}else{
			this.texto = this.texto2;
		}
		step=0;
		dtaux2=dtaux= 0;
		X= 0;
		chegoufim=false;
	}
	
	/**
	 * Touches are ignored while the timed message shows, and the offers ignore them until the
	 * strip is full. Each event updates the button state; on release, a button release acts first,
	 * and otherwise an earlier press in the close zone hides the dialog.
	 */
	public void touch(boolean moveu, boolean therealtouched,float x, float y, boolean temvideo){
		if(!mostrandomsg){
		if(mostrandoovo){
			screenovo.touch(moveu, therealtouched, x, y);
		}
		else{
		if(mostrandoscreenpos){
			screenpos.touch(moveu, therealtouched, x, y);
		}
		else if(mostrandoscreenwait){
			screenwait.touch(moveu, therealtouched, x, y);
		}
		else{
			if(mostrandorewvideocriat){
				if(chegoufim){
					botao_criativo.has_touch((int)x,(int) y);
					if(!moveu && !therealtouched){
						if(botao_criativo.soltou()){
							MRenderer.showDialogSpc(false,temvideo);
							mostrandorewvideocriat=false;
							// The creative offer checks AdControl itself instead of trusting
							// temvideo.
							if(AdControl.hasDisponibel(AdControl.REWVIDEO)){
								MRenderer.showRewarderVideo(0, 0,0, MRenderer.VIDEOPERTIME);
							}
							else{ 
								MRenderer.noRewarderVideo();
							}
						}
						else{
							if(sobrex){
								mostrandorewvideocriat=false;
								MRenderer.showDialogSpc(false,temvideo);
								sobrex=false;
							}
						}
					}
					else{
						// The close zone has no right bound in x, so it reaches the screen edge.
						if(x>=xclose-bordinha && y>=yclose && y<=yclose+whclose){
							
							sobrex=true;
						}
					}
				}
			}
			else{
			if(chegoufim){
				botao.has_touch((int)x,(int) y);
				if(!moveu && !therealtouched){
					if(botao.soltou()){
						MRenderer.showDialogSpc(false,temvideo);
						// The coin offer relies on the caller's temvideo and grants
						// AdControlEspecial.QuantosCoinsPorVideo coins.
						if(temvideo){
							MRenderer.showRewarderVideo(AdControlEspecial.QuantosCoinsPorVideo, 0, 0, MRenderer.VIDEOPERCOIN);
						}
						else{
							MRenderer.noRewarderVideo();
						}
					}
					else{
						if(sobrex){
							mostrandorewvideocriat=false;
							MRenderer.showDialogSpc(false,temvideo);
							sobrex=false;
						}
					}
				}
				else{
					if(x>=xclose-bordinha && y>=yclose && y<=yclose+whclose){
						
						sobrex=true;
					}
				}
			}}
		}
		}}
	}

}
