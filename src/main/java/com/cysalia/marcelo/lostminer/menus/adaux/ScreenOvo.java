/*
 * Shows a textured cube that slides in from the left and waits for the player to choose the close
 * button or the confirm button. Once aceitouvideo is set, each tap on the cube plays one pulse,
 * and each finished pulse moves the texture matrix to the next quarter-tile frame. After the tenth
 * pulse the cube is hidden, sortItem draws a prize, and the prize icon with its "+ n" count floats
 * upward until blit passes it to MRenderer.joga_item_no_chao and calls MRenderer.showOvo. The
 * constructor builds the mesh, layout and prize pool, reset rewinds all state, and blit and touch
 * coordinate through chegou, clicou, exibindopremio and vaiSair.
 */
package com.cysalia.marcelo.lostminer.menus.adaux;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.game.ManejaXP;
import com.cysalia.marcelo.lostminer.globalvalues.Achievements;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.VertexAttributes;
import com.threed.jpct.World;
import com.threed.jpct.util.ExtendedPrimitives;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenOvo {
	private World world;
	private Texture blocos;
	private Texture itens;
	private Texture guis;

	private static AGLFont glFontG;

	private Object3D ovo;
	private Matrix m;
	private float depth = 3;
	private boolean chegou = false;
	private int Xini, Yini, W, H;
	private float x = 0;
	private static int fbH, fbW;
	private int qual = 0;
	private boolean clicou = false;
	private int Xc, Yc; // Xc - Ini corrigido pelo tamanho do box!,
	private int destWH2; // tamanho do bloco na tela (others)
	private int destWH3;
	private int yoff_block, xoff_block;

	private static int xX, xY, xWH;
	private static int vX, vY, vWH;

	private static int xt; // x temp
	private static int yt; // y temp
	private float dtaux, dtaux2, dtaux3;
	/**
	 * Static and filled by the constructor, so every new instance appends the twelve ids again.
	 */
	private static ArrayList<Integer> sortitens = new ArrayList<Integer>();

	private int premioquant = 0;
	private int premioid = 0;
	private boolean premioehbox = false;
	private boolean exibindopremio = false;
	private int up;
	private float upaux;
	private static boolean vaiSair = false;
	public boolean aceitouvideo = false;

	private boolean sobreX = false;
	private boolean sobreV = false;

	public ScreenOvo(FrameBuffer fb, World world) {
		fbW = fb.getWidth();
		fbH = fb.getHeight();
		this.world = world;
		glFontG = MRenderer.glFontG;

		blocos = TextureManager.getInstance().getTexture("terrain");
		itens = TextureManager.getInstance().getTexture("itens");
		guis = TextureManager.getInstance().getTexture("guis");
		ovo = ExtendedPrimitives.createBox(new SimpleVector(1, 1, 1));
		ovo.calcNormals();
		ovo.rotateY((float) (Math.PI / 4));
		ovo.rotateX((float) (-Math.PI / 8));
		ovo = setTexture(ovo, "ovo");

		m = new Matrix();
		m.setIdentity();
		ovo.setTextureMatrix(m);
		ovo.setTexture("ovo"); // Seta textura ovo no ovo
		ovo.setShader(MRenderer.myCapsuleShader);
		world.addObject(ovo);

		Camera cam = world.getCamera();
		// Projects two corners at the cube's depth to screen space; Xini, Yini, W and H become the
		// rectangle that touch tests for taps on the cube.
		SimpleVector t = Interact2D.project3D2D(cam, fb, new SimpleVector(-0.8f,
				-0.8f, depth));
		SimpleVector t2 = Interact2D.project3D2D(cam, fb,
				new SimpleVector(0.8f, 0.8f, depth));

		Xini = (int) Math.ceil(t.x);
		Yini = (int) Math.ceil(t.y);
		W = (int) Math.ceil(t2.x - t.x);
		H = (int) Math.ceil(t2.y - t.y);
		float aumentado = 3f;
		// Icon frame size is a corrected 16 scaled by 3, and the block drawn inside it uses a
		// corrected 9, offset by corrected 2 and 5.
		destWH2 = (int) (GameConfigs.getCorrecterTam(16) * aumentado);
		destWH3 = (int) (GameConfigs.getCorrecterTam(9) * aumentado);
		yoff_block = (int) (GameConfigs.getCorrecterTam(5) * aumentado);
		xoff_block = (int) (GameConfigs.getCorrecterTam(2) * aumentado);

		Xc = (fb.getWidth() - destWH2) / 2;
		Yc = (fb.getHeight() - destWH2) / 2;
		reset();
		// Tamanho quantidade
		Rectangle r = new Rectangle();
		glFontG.getStringBounds("I", r);
		// Text baseline sits half the height of "I" below the top of the icon; blit subtracts up
		// from it so text and icon rise together.
		yt = Yc + r.height / 2;
		// X...
		xWH = GameConfigs.getCorrecterTam(14);
		// The close button is placed inside the top-right corner of the cube's tap rectangle.
		xX = Xini + W - xWH;
		xY = Yini + xWH;

		// v...
		vWH = GameConfigs.getCorrecterTam(56);
		vX = (fb.getWidth() - vWH) / 2;
		vY = (fb.getHeight() - vWH) / 2 + xWH / 3;

		sortitens.add(16);
		sortitens.add(66);
		sortitens.add(299);
		sortitens.add(287);
		sortitens.add(288);
		sortitens.add(289);
		sortitens.add(7);
		sortitens.add(293);
		sortitens.add(46);
		sortitens.add(26);
		sortitens.add(367);
		sortitens.add(365);
	}

	// Levando em conta o levelAtual...
	public ArrayList<Integer> sort(int lvl) {
		ArrayList<Integer> res = new ArrayList<Integer>();
		for (int i = 0; i < sortitens.size(); i++) {
			int id = sortitens.get(i);
			boolean deixa = true;
			// Gated ids are dropped while their achievement is missing, unless the level threshold
			// is met and a fresh roll passes. For example, id 7 at level 3 without achievement 8
			// is kept on about 10% of calls; each id rolls independently on each call.
			if ((id == 46 || id == 26) && Achievements.jaFezO(74) == false) {
				deixa = false;
				if (lvl >= 5) {
					float p = (float) Math.random();
					if (p <= 0.05) {
						deixa = true;
					}
				}
			}
			if ((id == 7 || id == 293) && Achievements.jaFezO(8) == false) {
				deixa = false;
				if (lvl >= 3) {
					float p = (float) Math.random();
					if (p <= 0.1) {
						deixa = true;
					}
				}
			}
			if (id == 365 && Achievements.jaFezO(97) == false) {
				deixa = false;
				if (lvl >= 5) {
					float p = (float) Math.random();
					if (p <= 0.1) {
						deixa = true;
					}
				}
			}
			if (id == 367 && Achievements.jaFezO(104) == false) {
				deixa = false;
				if (lvl >= 5) {
					float p = (float) Math.random();
					if (p <= 0.1) {
						deixa = true;
					}
				}
			}
			if (deixa) {
				res.add(id);
			}
		}
		return res;
	}

	public void sortItem() {
		premioquant = 1;
		int lvl = ManejaXP.levelAtual;

		ArrayList<Integer> tr = sort(lvl);
		// Six ids in the pool are never gated, so tr is never empty; the guard only covers a
		// random value that rounds up to the size.
		int t = (int) (Math.random() * tr.size());
		if (t >= tr.size())
			t = 0;
		premioid = tr.get(t);
		premioehbox = false;
		if (premioid == 46)
			premioquant = (int) (4 + 6 * Math.random());
		if (premioid == 26)
			premioquant = (int) (8 + 16 * Math.random());
		if (premioid == 7)
			premioquant = (int) (16 + 16 * Math.random());
		if (premioid == 16)
			premioquant = (int) (32 + 32 * Math.random());
		if (premioid == 66)
			premioquant = (int) (32 + 32 * Math.random());
		if (premioid == 293)
			premioquant = 1;
		if (premioid == 367)
			premioquant = (int) (4 + 6 * Math.random());
		if (premioid == 365)
			premioquant = (int) (32 + 32 * Math.random());
		if (premioid == 299)
			premioquant = (int) (6 + 6 * Math.random());
		if (premioid == 287 || premioid == 287 + 1 || premioid == 287 + 2
				|| premioid == 287 + 3)
			premioquant = (int) (4 + 4 * Math.random());
	}

	// Ajusta os textos...
	private void adjustValues() {
		Rectangle r = new Rectangle();

		String st = "+ " + premioquant;
		glFontG.getStringBounds(st, r);
		// Centres "+ n" horizontally over the icon: the icon's middle minus half the string width.
		xt = Xc + destWH2 / 2 - r.width / 2;
	}

	public void reset() {
		ovo.setVisibility(true);
		m.setIdentity();
		ovo.clearTranslation();
		// Starts the cube 2.4 units left of centre; blit slides it to x = 0.
		x = -2.4f;
		ovo.translate(x, 0, depth);
		chegou = false;
		qual = 0;
		clicou = false;
		up = 0;
		upaux = 0;
		dtaux = 0;
		dtaux2 = 0;
		dtaux3 = 0;

		premioquant = 0;
		premioid = 0;
		premioehbox = false;
		exibindopremio = false;
		vaiSair = false;
		aceitouvideo = false;
	}

	public void onBack() {
		// Back acts as a tap on the cube only after acceptance, so it can advance the pulses but
		// cannot skip the choice.
		if (aceitouvideo)
			clicou = true;
	}

	public void blit(FrameBuffer fb, float dt) {

		if (!chegou) {
			// Moves 16 units per second; from -2.4 this reaches 0 in about 150 ms. On arrival the
			// translation is rebuilt exactly at (0, 0, depth) to remove overshoot.
			float dx = 16 * dt / 1000;
			x = x + dx;
			ovo.translate(dx, 0, 0);
			if (x >= 0) {
				ovo.clearTranslation();
				ovo.translate(0, 0, depth);
				chegou = true;
				x = 0;
			}
		}
		if (clicou && !exibindopremio) {
			dtaux += dt;
			// A pulse has two phases. The first runs 80 ms from 0 to PI, so the scale 1 + 0.1·sin
			// grows to 1.1 and returns to 1. The second runs 40 ms from PI to 2PI, shrinking to
			// 0.9 and back. The pulse ends after 120 ms.
			double x = Math.PI * dtaux / 80;
			if (x >= Math.PI) {
				dtaux2 += dt;
				x = Math.PI + Math.PI * dtaux2 / 40;
			}
			if (x >= 2 * Math.PI) {
				clicou = false;
				dtaux = 0;
				dtaux2 = 0;
				ovo.setScale(1);
				// Pulses with qual 0 to 8 each move the matrix to one cell of the 4x4 grid that
				// setTexture's quartered UVs make. The cells run row by row, from (0.25, 0)
				// through (0.25, 0.5).
				if (qual == 0) {
					m.setIdentity();
					m.translate(0.25f, 0, 0);
					ManejaEfeitos.box(false);
				}
				if (qual == 1) {
					m.setIdentity();
					m.translate(0.50f, 0, 0);
					ManejaEfeitos.box(false);
				}
				if (qual == 2) {
					m.setIdentity();
					m.translate(0.75f, 0, 0);
					ManejaEfeitos.box(false);
				}
				if (qual == 3) {
					m.setIdentity();
					m.translate(0.00f, 0.25f, 0);
					ManejaEfeitos.box(false);
				}
				if (qual == 4) {
					m.setIdentity();
					m.translate(0.25f, 0.25f, 0.00f);
					ManejaEfeitos.box(false);
				}
				if (qual == 5) {
					m.setIdentity();
					m.translate(0.5f, 0.25f, 0.00f);
					ManejaEfeitos.box(false);
				}
				if (qual == 6) {
					m.setIdentity();
					m.translate(0.75f, 0.25f, 0.00f);
					ManejaEfeitos.box(false);
				}
				if (qual == 7) {
					m.setIdentity();
					m.translate(0f, 0.5f, 0.00f);
					ManejaEfeitos.box(false);
				}
				if (qual == 8) {
					m.setIdentity();
					m.translate(0.25f, 0.5f, 0.00f);
					ManejaEfeitos.box(false);
				}

				// The tenth pulse opens the cube; exibindopremio then blocks any further pulses.
				if (qual >= 9) {
					ovo.setVisibility(false);
					this.sortItem();
					adjustValues();
					exibindopremio = true;
					ManejaEfeitos.box(true);
				}
				qual++;
			} else {
				double y = Math.sin(x);
				ovo.setScale((float) (1 + 0.1f * y));
			}

		}

		if (!exibindopremio) {
			// Stretches one small guis region over the whole screen as a backdrop before the 3D
			// cube is drawn.
			fb.blit(guis, 130, 40, 0, 0, 12, 12, fbW, fbH, 3, false);
			world.renderScene(fb);
			world.draw(fb);
			if (chegou && !aceitouvideo) {
				if (!sobreX) {
					fb.blit(guis, 149, 41, xX, xY, 14, 14, xWH, xWH, 10, false);
				} else {
					fb.blit(guis, 167, 41, xX, xY, 14, 14, xWH, xWH, 10, false);
				}
				if (!sobreV) {
					fb.blit(guis, 218, 192, vX, vY, 13, 13, vWH, vWH, 10, false);
				} else {
					fb.blit(guis, 232, 192, vX, vY, 13, 13, vWH, vWH, 10, false);
				}
			}
		} else {
			// Quantidade acima...
			upaux = upaux + dt / 16;
			if (upaux >= 1) {
				// Taxa relativa ao deltaTime
				up += 2 * Math.ceil(upaux);
				upaux = 0;
			}
			dtaux3 += dt;
			// After 1.2 s of showing the prize, the screen closes by itself; touch can close it
			// sooner.
			if (dtaux3 >= 1200) {
				vaiSair = true;
			}
			// Blit item...
			if (!premioehbox) {
				blitObj(fb, OtherTipos.getColuna(premioid),
						OtherTipos.getLinha(premioid), up);
			} else {
				blitBloco(fb, BlocosTipos.getColuna(premioid, 1),
						BlocosTipos.getLinha(premioid, 1),
						(BlocosTipos.ehEscada(premioid) != 0), up);
			}
			glFontG.blitString(fb, "+ " + premioquant, xt, (yt - up), 10,
					RGBColor.WHITE);
			if (vaiSair) {
				// Runs on every blit while vaiSair is set; the quantity and id come from sortItem.
				MRenderer.joga_item_no_chao(premioid, premioehbox, premioquant,
						OtherTipos.maxGastavel(premioid, premioehbox), null,
						-1, -1, true, false);
				MRenderer.showOvo();
			}

		}

	}

	private void blitBloco(FrameBuffer fb, int text_col_box1,
			int text_line_box1, boolean is_escada_box, int up) {
		// The block texture is drawn smaller and offset inside the frame, and the frame is drawn
		// over it. The frame region is chosen by whether ehEscada returned non-zero.
		fb.blit(blocos, text_col_box1 * 16, text_line_box1 * 16, Xc
				+ xoff_block, Yc + yoff_block - up, 16, 16, destWH3, destWH3,
				-1, false);
		if (is_escada_box) {
			fb.blit(guis, 128, 16, Xc, Yc - up, 16, 16, destWH2, destWH2, 10,
					false);
		} else {
			fb.blit(guis, 128, 0, Xc, Yc - up, 16, 16, destWH2, destWH2, 10,
					false);
		}
	}

	private void blitObj(FrameBuffer fb, int text_col_box1, int text_line_box1,
			int up) {
		fb.blit(itens, text_col_box1 * 16, text_line_box1 * 16, Xc, Yc - up,
				16, 16, destWH2, destWH2, 10, false);
	}

	// Recria o objeto com UVs reduzidas a um quarto e normais arredondadas
	// como atributos de vertice para a shader
	private static Object3D setTexture(Object3D res, String textname) {
		// Rebuilds the mesh from transformed vertices, so the rotations applied before the call
		// are baked into the new object.
		PolygonManager polMan = res.getPolygonManager();
		int maxPolyID = polMan.getMaxPolygonID();
		int nvertex = maxPolyID * 3;
		Object3D newres = new Object3D(maxPolyID);
		// Each triangle keeps its own three vertices, so vertex index 3·poly + k lines up with the
		// per-vertex normal arrays.
		newres.disableVertexSharing();

		int texID = TextureManager.getInstance().getTextureID(textname);

		// Normals
		float[] normx = new float[nvertex];
		float[] normy = new float[nvertex];
		float[] normz = new float[nvertex];

		int natual = 0;
		SimpleVector[] vs = new SimpleVector[3];
		SimpleVector normal;

		for (int poly = 0; poly < maxPolyID; poly++) { // Para cada triangulo

			vs[0] = polMan.getTransformedVertex(poly, 0);
			vs[1] = polMan.getTransformedVertex(poly, 1);
			vs[2] = polMan.getTransformedVertex(poly, 2);
			normal = polMan.getTransformedNormal(poly);
			// Each normal component is rounded to the nearest integer before being stored as a
			// custom attribute.
			normal.x = Math.round(normal.x);
			normal.y = Math.round(normal.y);
			normal.z = Math.round(normal.z);

			// Vetor Normal
			normx[natual + 0] = normal.x;
			normy[natual + 0] = normal.y;
			normz[natual + 0] = normal.z;
			normx[natual + 1] = normal.x;
			normy[natual + 1] = normal.y;
			normz[natual + 1] = normal.z;
			normx[natual + 2] = normal.x;
			normy[natual + 2] = normal.y;
			normz[natual + 2] = normal.z;
			natual += 3;
			SimpleVector uv1 = polMan.getTextureUV(poly, 0);
			SimpleVector uv2 = polMan.getTextureUV(poly, 1);
			SimpleVector uv3 = polMan.getTextureUV(poly, 2);

			// Dividing the UVs by 4 makes each face sample one cell of a 4x4 grid; the texture
			// matrix translations in blit pick the cell.
			uv1.x = (float) (uv1.x * (1.0) / 4);
			uv1.y = (float) (uv1.y * (1.0f) / 4);
			uv2.x = (float) (uv2.x * (1.0) / 4);
			uv2.y = (float) (uv2.y * (1.0f) / 4);
			uv3.x = (float) (uv3.x * (1.0) / 4);
			uv3.y = (float) (uv3.y * (1.0f) / 4);
			newres.addTriangle(vs[0], uv1.x, uv1.y, vs[1], uv2.x, uv2.y, vs[2],
					uv3.x, uv3.y, texID);

		}

		// Each axis of the rounded normal goes into a separate one-component attribute, named for
		// the shader set in the constructor.
		VertexAttributes v2 = new VertexAttributes("mynormalx", normx, 1);
		v2.setDynamic(false);
		VertexAttributes v3 = new VertexAttributes("mynormaly", normy, 1);
		v3.setDynamic(false);
		VertexAttributes v4 = new VertexAttributes("mynormalz", normz, 1);
		v4.setDynamic(false);
		newres.getMesh().addVertexAttributes(v2);
		newres.getMesh().addVertexAttributes(v3);
		newres.getMesh().addVertexAttributes(v4);

		return newres;
	}

	// Um toque....
	public void touch(boolean moveu, boolean apertou, float x, float y) {
		// Tirar o X...
		boolean soltou = false;
		// Touches are ignored until the slide-in ends.
		if (chegou) {

			if (!aceitouvideo) {
				if (apertou || moveu) {

					if (x >= xX && x <= xX + xWH && y >= xY
							&& y <= xY + xWH) {
						if (!sobreX)
							ManejaEfeitos.pressMini(true);
						sobreX = true;

					} else {
						sobreX = false;

					}

					// While the finger is over the close button, the confirm button cannot become
					// highlighted.
					if (x >= vX && x <= vX + vWH && y >= vY
							&& y <= vY + vWH && !sobreX) {
						if (!sobreV)
							ManejaEfeitos.pressMini(true);
						sobreV = true;
					} else {
						sobreV = false;

					}
				} else {
					// Actions fire on release, and only for a button that is still highlighted;
					// sliding off a button before lifting cancels it.
					if (sobreX) {
						ManejaEfeitos.pressMini(false);
						sobreX = false;
						MRenderer.showOvo();
					}
					if (sobreV) {
						ManejaEfeitos.pressMini(false);
						sobreV = false;
						MRenderer.showRewarderVideo(0, 0, 0,
								MRenderer.VIDEOPREMIO);
					}
				}
			}

			soltou = !apertou && !moveu;
			if (soltou && !exibindopremio && aceitouvideo) {
				// Releasing inside the projected cube rectangle starts one pulse.
				if (x >= Xini && x <= Xini + W && y >= Yini && y <= Yini + H) {
					clicou = true;
				}
			} else if (exibindopremio && soltou) {
				// Buga se clicar logo apos abrir o ovo...
				if (dtaux3 >= 100) {
					vaiSair = true;
				}
			}
		}
	}

}
