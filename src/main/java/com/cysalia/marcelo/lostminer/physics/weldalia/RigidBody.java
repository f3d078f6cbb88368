/*
 * Moves one 2D body among square terrain blocks. Forces and impulses build up in forca and vel.
 * stepDinamico then integrates them, finds the nearest free gap below, above, left and right among
 * the blocks given to setTerreno, clamps the movement to those gaps and records the landing speed.
 * Position is kept in pos and mirrored into worldt. setTerreno must run before any step, and
 * bateuChao reads what the latest step stored.
 */
package com.cysalia.marcelo.lostminer.physics.weldalia;

import com.threed.jpct.SimpleVector;

public class RigidBody {

	
	/**
	 * When false, stepDinamico tests only the blocks that have their force flag set.
	 */
	public boolean checaterreno=true;
	protected SimpleVector pos;
	
	protected float linearDamping;
	
	 
	
	public float mass=0;
	/**
	 * Set to 1/mass; forces and impulses are scaled by it, and the world accepts a body only when
	 * this is above zero.
	 */
	public float invmass=0;
	
	
	public boolean sphere;
	public float tam;
	
	public boolean ativo=false;
	public MotionState motionState;
	public Transform worldt;
	
	protected float restitution;
	
	
	protected StaticBody[] terreno=null;
	protected int terrenolength;
		
	/**
	 * Allocated only when the constructor receives a motion state; the force, impulse and velocity
	 * methods use them directly.
	 */
	protected SimpleVector forca=null;
	protected SimpleVector vel=null;
	 		
	public boolean bateu_chao=false;
	protected float vanty=0;
	
	/**
	 * bateuChao consumes these thresholds one by one; they add up to 88, so all 20 pass only at a
	 * landing speed of at least 88.
	 */
	private int[] taux={33,10,8,6,4,4,3,3,2,2,2,2,1,2,1,1,1,1,1,1};
	
	 public RigidBody(float mass,MotionState motion,CollisionShape shape,float restitution){
		 pos=new SimpleVector(0,0,0);
		 sphere=shape.sphere;
		 tam=shape.tam;
		 motionState=motion;
		 if(motion!=null){
			 forca=new SimpleVector(0,0,0);
			 vel=new SimpleVector(0,0,0);
		 }
		 worldt=new Transform();
		 worldt.set(pos.x, pos.y);
		 this.mass=mass;
		 invmass=1f/mass;
		 this.restitution=restitution;
	 }
	 
	 public void setTerreno(StaticBody[] ter){
		terreno=ter;
		 terrenolength=terreno.length;
		// Needs a non-empty array. restitution is scaled by the first block's restitution and by
		// 0.4, so 0.5 with a block of 0.5 becomes 0.1, and each further call scales it again.
		restitution=restitution*terreno[0].restitution*0.4f;
	 }

	/**
	 * Copies the velocity into the caller's vector and returns that same vector.
	 */
	public SimpleVector getLinearVelocity(SimpleVector velocity ) {
		velocity.set(vel);
		return velocity;
	}
	public float getLinearXVelocity(){
		return vel.x;
	}
	public float getLinearYVelocity(){
		return vel.y;
	}
	public void setDamping(float smoothness) {
		linearDamping=smoothness;
		
	}
	 
	public void applyCentralForce(float x,float y) {
		forca.x+=x;
		forca.y+=y;
	}
	public void clearForces() {
		forca.set(0, 0, 0);
	}
	public void clearXForces() {
		forca.x=0;
		vel.x=0;
	}
	
	public void setLinearVelocity(float x,float y){
		vel.set(x,y,0);
	}
	
	/**
	 * With correto true, x is ignored and both the x velocity and the x force are zeroed.
	 */
	public void setLinearVelocity(float x,float y,boolean correto){
		if(!correto)
			vel.set(x,y,0);
		else{
			vel.set(0,y,0);
			forca.x=0;
		}
		
	}
	public void applyCentralImpulse(float x,float y) {
		
		
		vel.x=vel.x+x*invmass;
		vel.y=vel.y+y*invmass;
	}
	/**
	 * An x impulse in the direction the body already moves adds only 5 percent: vel.x 3, x 20 and
	 * invmass 1 give 4. A y impulse in the current y direction is dropped. Opposing impulses, and
	 * any impulse from rest, apply in full.
	 */
	public void applyCentralImpulseCauteloso(float x,float y) {
		
		if(x>0&&vel.x>0||x<0&&vel.x<0){
			vel.x=vel.x+x*invmass*0.05f;
		}else{
			vel.x=vel.x+x*invmass;
		}
		
		if(y>0&&vel.y>0||y<0&&vel.y<0){
			
		}else{
			vel.y=vel.y+y*invmass;
		}
	}
	
	
	
	public void translate(float x,float y){
		pos.x+=x;
		pos.y+=y;
		worldt.set(pos.x, pos.y);
		
	}
	 
	public void setPos(float x,float y){
		pos.x=x;
		pos.y=y;
		worldt.set(pos.x, pos.y);
	}
	
	
	public Transform getWorldTransform(Transform t) {
		t.set(worldt);
		return t;
	}
	
	public void setWorldTransform(Transform t,boolean atualizapos) {
		worldt.set(t);
		pos.x=worldt.x;
		pos.y=worldt.y;
		pos.z=0;
		if(atualizapos)///ativa após setar posicao correta
			ativo=true;
	}
	
	public void dispose() {
		motionState=null;
		worldt.dispose();
		worldt=null;
		pos=null;
	}
	
	
	public void ativa() {
		ativo=true;
	}
	/**
	 * Velocity and force are cleared only for a body that was active and has positive mass.
	 */
	public void desativa() {
		if(ativo){
			ativo=false;
			if(mass>0){
				forca.set(0,0,0);
				vel.set(0,0,0);
			}
			
		}
		
	}
	/**
	 * Counts how many taux thresholds |vanty| covers, and only when the last step flagged a
	 * landing. For example, 50 passes 33 and 10, then fails at 8, which returns 2.
	 */
	public int bateuChao(boolean barra){
		if(bateu_chao){
			int parada=(int)Math.floor(Math.abs(vanty));
			int max=taux.length;
			int ret=0;
			for(int i=0;i<max;i++){
				parada=parada-(taux[i]);
				if(parada<0){
					break;
				}
				ret++;
			}
			////maior risco de quebra
			if(barra==false&&ret>=20){
				// When barra is false and all 20 thresholds pass, one is added for each half unit
				// beyond 88, minus one, and values from 4 to 7 are lowered by one: 90 adds 3 and
				// 91 adds 4.
				int add_quebra=(int)Math.ceil((Math.abs(vanty)-88)/0.5f)-1;
				if(add_quebra>=4&&add_quebra<=7){
					add_quebra--;
				}
				if(add_quebra>0){
					ret+=add_quebra;
				}
				
			}
			
			return ret;
		
		}
		return 0;
	}
	
	public void stepDinamico(float dt){
		/////plataforma
		
		bateu_chao=false;
		// The step is doubled, so every velocity, position and damping term below uses twice the
		// dt passed in.
		float exp=(1f*2f);
		
		dt=dt*exp;
		
		
		boolean esquerda=false;
		boolean direita=false;
		// 10000 means no block limits that direction; each pass keeps the smallest gap.
		float tam_dir=10000;
		float tam_esq=10000;
		float tam_cima=10000;
		float tam_baixo=10000;
		// Floor gap straight under the center, used when a sideways move finds the body already
		// overlapping a block.
		float tam_baixo_aux=10000;
		for(int i=0;i<terrenolength;i++){
			StaticBody sb=terreno[i];
			if(sb.ativo){
				if(checaterreno||sb.force){
					///colide com terreno
					
					float fx=sb.pos.x;
					float fy=sb.pos.y;
					float ftam=sb.tam;
					float mtam=tam*0.5f;
					
					
					
					if(fy<=pos.y){///terreno abaixo...
						float archbaixo=fy+ftam;
						float distbaixo=pos.y-tam-archbaixo;
						
						if(fx-ftam<=pos.x&&fx+ftam>=pos.x){
							tam_baixo_aux=distbaixo;
						}
						if(pos.x+tam>fx-ftam&&pos.x-tam<fx+ftam){
							////está a esquerda ou a direita do bloco
							if(!(pos.x>fx-ftam&&pos.x<fx+ftam)){
								float distlado;
								int esqdir=-1;
								if(pos.x<fx){
									distlado=(float)((double)tam*Math.cos(Math.asin(((fx-ftam)-pos.x)/tam)));
									esqdir=1;
								}else{
									distlado=(float)((double)tam*Math.cos(Math.asin((pos.x-(fx+ftam))/tam)));
								}
								float distcima=pos.y-distlado-archbaixo;
								if(distcima<tam_baixo){
									if(esqdir==1){
										direita=true;
										tam_baixo=distcima;
									}else{
										esquerda=true;
										tam_baixo=distcima;
									}
									
								}
							}else{
								if(distbaixo<tam_baixo){
									tam_baixo=distbaixo;
								}
							}	
						}
						
					}else{///ter cima
						float archcima=fy-ftam;
						float distcima=archcima-(pos.y+tam);
						if(pos.x+mtam>fx-ftam&&pos.x-mtam<fx+ftam){
							if(distcima<tam_cima){
								tam_cima=distcima;
							}	
						}	
					}
					////esquerdas e direitas
					if(fx>pos.x){////terreno a direita
						float archdir=fx-ftam;
						float distdir=archdir-(pos.x+tam);
						if(pos.y>fy-ftam&&pos.y-mtam<fy+ftam){
							if(distdir<tam_dir){
								tam_dir=distdir;
							}	
						}	
					}else{///terreno a esquerda
						float archesq=fx+ftam;
						float distesq=pos.x-tam-archesq;
						if(pos.y>fy-ftam&&pos.y-mtam<fy+ftam){
							if(distesq<tam_esq){
								tam_esq=distesq;
							}	
						}
						
					}
					
					
				}	
			}
			
			
		}
		// A body resting on a corner only, with vertical velocity exactly zero and little
		// horizontal speed, gets velocity 10 pointing away from the block, so it slides off.
		if(esquerda&&vel.y==0){
			if(vel.x>=0&&vel.x<=10d){
				vel.x=(float)10d;
			}
		}
		if(direita&&vel.y==0){
			if(vel.x<=0&&vel.x>=-10d){
				vel.x=(float)-10d;
			}
		}
		
		
		// Damping compounds over the step: linearDamping 0.5 with a doubled dt of 2 keeps 0.25 of
		// the velocity.
		float amort=(float)Math.pow(1-linearDamping, dt);
		vel.x=vel.x*amort;
		vel.y=vel.y*amort;
		float ax=forca.x*invmass;
		float ay=forca.y*invmass;
		
		
		float before_vx=vel.x;
		vel.x=before_vx+(ax)*(dt);
		
		
		if(vel.x<-100){
			vel.x=-100;
		}
		
		float before_x=pos.x;
		// Uses the velocity from before this step's acceleration plus half a·dt², which is exact
		// for constant acceleration.
		pos.x=(before_x)+(before_vx)*(dt)+ax*0.5f*(dt)*(dt);
		// A move that reaches the nearest wall stops there and zeroes vel.x. A negative gap means
		// the body already overlaps that block, so the floor falls back to the gap under the
		// center and an overlapping ceiling is ignored.
		if(pos.x-before_x>=tam_dir){
			pos.x=before_x+tam_dir;
			vel.x=0;
			if(tam_dir<0){
				tam_baixo=tam_baixo_aux;
				if(tam_cima<0)
					tam_cima=10000;
			}
		}
		
		if((before_x-pos.x>=tam_esq)){
			pos.x=before_x-tam_esq;
			vel.x=0;
			if(tam_esq<0){
				////sobe o degral
				tam_baixo=tam_baixo_aux;
				if(tam_cima<0)
					tam_cima=10000;
			}
		}
		
		
		float before_vy=vel.y;
		vel.y=before_vy+(ay)*(dt);
		// Only speeds below -100 are clamped; upward speed has no limit.
		if(vel.y<-100){
			vel.y=-100;
		}
		
		float before=pos.y;
		pos.y=(before)+(before_vy)*(dt)+ay*0.5f*(dt)*(dt);
		// On landing, vanty keeps the speed just reached, and falls at -10 or faster set
		// bateu_chao. The bounce reverses the pre-step velocity scaled by restitution, so 0.1 with
		// -50 gives 5, and any value within 0.1 of zero becomes zero.
		if(before- pos.y>=tam_baixo){
			pos.y=before-tam_baixo;
			vanty=vel.y;
			if(vel.y<=-10){
				bateu_chao=true;
			}
			
			vel.y=-restitution*(before_vy);
			if(vel.y<=0.1f&&vel.y>=-0.1f){
				vel.y=0;
			}
			
		}
		// A ceiling hit reverses vertical velocity the same way, but records no landing.
		if(pos.y-before>=tam_cima){
			pos.y=before+tam_cima;
			vel.y=-restitution*(before_vy);
			if(vel.y<=0.1f&&vel.y>=-0.1f){
				vel.y=0;
			}
		}
		
		
		worldt.set(pos.x, pos.y);
		
	}
	
}
