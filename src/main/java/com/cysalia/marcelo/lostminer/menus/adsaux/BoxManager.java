package com.cysalia.marcelo.lostminer.menus.adsaux;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.tutorial.TutorialManager;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;

/**
 * Gerencia as (3) caixas exibidas dentro do jogo: ovo, spin e moeda.
 */
public class BoxManager {
	private BoxPrize box;
	private BoxSpin spin;
	private BoxCoin coin;
	private int deslocY = 0;//desloca em deslocY
	private int pixel = 0;//velocidade de deslocamento das telas
	private int Xdesloc = 0;//quando exibe opcao de multiplayer, entao desloca eixo x
	private float dtaux = 0;
	public static boolean iniciou = false;//indica se ja se iniciou a ida e vinda das telas
	public static boolean inGame = false;//indica se estamos dentro do jogo, ate ser chamado o off
	public static boolean wasInInvent = false; //indica se o invent estava visivel da ultima vez
	public static boolean tocandob = false; //jogador esta tocando alguma caixa
	static int brilho = 0;
	private static float dtbrilho = 0;
	
	public BoxManager(FrameBuffer ftbuff){
		box = new BoxPrize(ftbuff);
		spin = new BoxSpin(ftbuff);
		coin = new BoxCoin(ftbuff);
		pixel = GameConfigs.getCorrecterTam(1);
		// Starts hidden above the top edge by one box height, so the boxes can slide down into
		// place.
		deslocY = -box.H;
		wasInInvent = false;
	}
	
	/**
	 * desloca em X pra mostra opcoes de multiplayer
	 * @param exibe
	 */
	public void setToMultiplayer(boolean exibe){
		if (exibe){
			// Shifts every box left by one menu-button height plus a margin; 0 puts them back at
			// their normal X.
			Xdesloc = -UsualGui.mdestTH-GameConfigs.getCorrecterTam(3);
		}
		else{
			Xdesloc = 0;
		}
	}
	
	public void blit(FrameBuffer ftbuff,float dtime){
		if ((inGame)&&(!TutorialManager.exibindoTutorial)){
			// brilho steps once per 50 time units and wraps at 50, so the shine frames (brilho
			// 0..5) cover only a short part of each cycle.
			dtbrilho += dtime;
			if (dtbrilho>=50){
				dtbrilho = 0;
				brilho++;
				if (brilho>=50) brilho = 0;
			}
			coin.blit(ftbuff, dtime);			
			// On the first frame after entering a game, the slide-in and the shine timer start
			// over.
			if (!iniciou){
				iniciou = true;
				deslocY = -coin.H;
				wasInInvent = false;
				dtbrilho = 0;
			}
			// When the inventory opens, the boxes are put back above the edge.
			if ((!wasInInvent)&&(ClassContainer.renderer.exibindo_invent)){
				deslocY = -coin.H;
			}
			if (ClassContainer.renderer.exibindo_invent){
				if (deslocY!=0){
					deslocY += pixel*dtime*0.1f;
					if (deslocY>=0) deslocY = 0; 
				}
				// This overrides the slide just computed, so the boxes always draw at offset 0 and
				// descendo stays false.
				deslocY = 0;
				// The prize and spin boxes show only when the build is not ehtop, or when
				// PRO_OFFERS is set.
				if ((!GameConfigs.ehtop)||(GameConfigs.PRO_OFFERS)){
					box.blit(ftbuff, dtime,deslocY,Xdesloc);
					spin.blit(ftbuff, dtime, deslocY, Xdesloc);
				}
			}
			// Any box being pressed sets the shared flag, which other input code can read.
			tocandob = (box.tocandob || spin.tocandob || coin.tocandob);
			wasInInvent = ClassContainer.renderer.exibindo_invent;
		}	
	}
	
	public void touch(boolean apertando,boolean moving,float x,float y){
		if (inGame){
			if (ClassContainer.renderer.exibindo_invent){
				if ((!GameConfigs.ehtop)||(GameConfigs.PRO_OFFERS)){
					box.touch(apertando, moving, x, y);
					spin.touch(apertando, moving, x, y);
				}
			}
			// The coin box takes touches even while the inventory is closed.
			coin.touch(apertando, moving, x, y);
		}
	}
	
	public void count(float dtime){
		if (inGame){
			dtaux += dtime;
			// Ticks the box timers once each time 1000 time units have built up; the remainder is
			// dropped.
			if (dtaux>=1000){
				dtaux = 0;
				if ((!GameConfigs.ehtop)||(GameConfigs.PRO_OFFERS)){
					box.count();
					coin.count();
				}
			}
		}
	}

	public void showCoin() {
		coin.entra();
	}

	public void exitToMenu() {
		inGame = false;
		iniciou = false;
		box.reset();
		spin.reset();
		coin.reset();
	}

	public void initGame() {
		inGame = true;
	}
	
	/**
	 * se já pode mostrar o ovo (ou falta no maximo 1 segundo)
	 * @return
	 */
	public boolean ovoDisponivel(){
		// Also true when at most 1 second is left, so the egg can be offered just before it
		// unlocks.
		return (!box.locked)||(box.segundos<=1);
	}
	
	public boolean clicouSpin(){
		return spin.clicou_spin;
	}
	
	public void setSpinDisponivel(){
	}

	public void recebeuResposta(boolean completou) {
	}

	public void viewVideoOvo() {
		// Only an unlocked box restarts its countdown, so a box that is already counting keeps its
		// time.
		if (!box.locked) box.lock();
	}

}
