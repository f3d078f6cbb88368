/*
 * Routes drawing, touches and back presses to one of several ad-related sub-screens, chosen by the
 * code passed to show. These are the egg, spin, network-wait, post-ad, save-interstitial and
 * creative-reward screens. Results returned by some screens' blit trigger renderer actions such as
 * hiding the dialog or starting a reward video. The egg and spin screens are static and built
 * later through initOvo and initSpin, so those calls must come before any method that uses them.
 */
package com.cysalia.marcelo.lostminer.menus.adsaux;

import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

public class DialogEsp
{
	private FolderAds intertitial;
	private FolderAds criativorew;
	private static ScreenOvo screenovo;
	private static ScreenSpin screespin;
	private ScreenWaitNet screenwait;
	private ScreenPosAd screenpos;

	/**
	 * Holds one of the screen codes below; 0 (set by hide) means nothing is drawn or touched.
	 */
	private int qual=0;

	public static int WAIT=1;
	public static int OVO=2;
	public static int SPIN=3;
	public static int INTERSAVE=6;
	public static int REWCRIATIVO=4;
	public static int POSAD=7;

	public DialogEsp(FrameBuffer fb)
	{
		screenpos=new ScreenPosAd();
		screenwait=new ScreenWaitNet(fb);
		Texture guinova=TextureManager.getInstance().getTexture("guiad");
		intertitial=new FolderAds(guinova, fb,-1,true);
		criativorew=new FolderAds(guinova, fb,Button_video.BLOCO);
	}

	public void initOvo(FrameBuffer fb, World mworld, World bworld)
	{
		screenovo=new ScreenOvo(fb,mworld, bworld);
	}

	public void resetOvo()
	{
		screenovo.reset(true);
	}

	public void resetOvo(boolean reanove, boolean fazefoco)
	{
		screenovo.reset(true,reanove,fazefoco);
	}

	public void abriuOvo()
	{
		screenovo.aceitouvideo=true;
	}

	public void initSpin(FrameBuffer fb, World mworld, World bworld)
	{
		screespin=new ScreenSpin(fb,mworld, bworld);
	}

	public void liberouSpin()
	{
		screespin.liberouPorVideo();
	}

	public void resetSpin(int comweel)
	{
		screespin.reset(true);
		screespin.setTo(comweel);
	}

	public void hide()
	{
		qual=0;
	}

	public void show(int screeno)
	{
		qual=screeno;
	}

	/**
	 * Only the egg, spin, interstitial and creative-reward screens react to back.
	 */
	public void onBack()
	{
		if(qual==OVO)
		{
			screenovo.onBack();
		}

		if(qual==SPIN)
		{
			screespin.onBack();
		}

		if(qual==INTERSAVE)
		{
			intertitial.onBack();
		}

		if(qual==REWCRIATIVO)
		{
			criativorew.onBack();
		}
	}

	public void blit(FrameBuffer fb, float dt)
	{
		if(qual==OVO)
		{
			screenovo.blit(fb,dt);
		}
		else if(qual==SPIN)
		{
			if(screespin.blit(fb,dt)!=0)
			{
				// processou_last makes sure the prize is handled once, even though blit keeps
				// returning nonzero. When a star is shown, handling is left to a later call of
				// finallyProcessLastPremio.
				if(!screespin.processou_last)
				{
					screespin.processou_last=true;
					if(!screespin.exibeStar())
					{
						finallyProcessLastPremio();
					}
				}
			}
		}
		else if(qual==INTERSAVE)
		{
			// Any nonzero result closes the dialog and starts reward video 7.
			if(intertitial.blit(fb,dt)!=0)
			{
				ClassContainer.renderer.hideDialogSpc();
				ClassContainer.renderer.showRewarderVideo(0,0,0,7);
			}
		}
		else if(qual==REWCRIATIVO)
		{
			// Any nonzero result closes the dialog. Only a press on the button goes on to the same
			// video-or-none choice that CriativoTimeAux.touch makes.
			int n=criativorew.blit(fb,dt);
			if(n!=0)
			{
				ClassContainer.renderer.hideDialogSpc();
				if(n==FolderAds.APERTOUBOTAO)
				{
					if(AdControl.hasDisponibel(0))
					{
						ClassContainer.renderer.showRewarderVideo(0,0,0,8);
					}
					else
					{
						ClassContainer.renderer.noRewarderVideo();
					}
				}
			}
		}
		else if(qual==WAIT)
		{
			screenwait.blit(fb,dt);
		}
		else if(qual==POSAD)
		{
			screenpos.blit(fb);
		}
	}

	public void finallyProcessLastPremio()
	{
		// The prize is read before showSpin is called and then passed on for processing.
		int frombonus=screespin.getLastPremio();
		ClassContainer.renderer.showSpin(0);
		screespin.processaLastPremio(frombonus);
	}

	/**
	 * Needs initOvo and initSpin to have run, because both screens are reset without null checks.
	 */
	public void reset()
	{
		hide();
		screenovo.reset(true);
		screespin.reset(true);
		intertitial.reset();
		criativorew.reset();
	}

	public void touch(boolean moveu, boolean apertou, float x, float y)
	{
		if(qual==OVO)
		{
			screenovo.touch(moveu,apertou,x,y);
		}
		if(qual==SPIN)
		{
			screespin.touch(moveu,apertou,x,y);
		}
		if(qual==INTERSAVE)
		{
			intertitial.touch(moveu,apertou,x,y);
		}
		if(qual==REWCRIATIVO)
		{
			criativorew.touch(moveu,apertou,x,y);
		}
		if(qual==WAIT)
		{
			screenwait.touch(moveu,apertou,x,y);
		}
		if(qual==POSAD)
		{
			screenpos.touch(moveu,apertou,x,y);
		}
	}

	public void renewSpin()
	{
		screespin.reset(false,false);
	}

	public void openOvo2()
	{
		screenovo.openOvo2();
	}

	public void changePrize()
	{
		screespin.changePrize();
	}

	/**
	 * Static and null-checked, so it can run before initOvo.
	 */
	public static void refreshTextures()
	{
		if(screenovo!=null)
		{
			screenovo.refreshTextures();
		}
	}
}
