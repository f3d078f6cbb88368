/*
 * Keeps a list of bodies that have a positive invmass and a motion state, and skips any other body
 * without notice. Each stepSimulation advances every active body, passes its new position to its
 * MotionState and then clears its force. Forces must therefore be applied again before every step.
 */
package com.cysalia.marcelo.lostminer.physics.weldalia;

import com.cysalia.marcelo.lostminer.utils.MyLinkedList;

public class DiscreteDynamicsWorld {
	private MyLinkedList lista; 
	public DiscreteDynamicsWorld(){
		lista=new MyLinkedList();
	}
	public void addRigidBody(RigidBody grafico_player) {
		if(grafico_player.invmass>0){
			if(grafico_player.motionState!=null){
				lista.insert_beginning(grafico_player);
			}	
		}
		
	}
	/**
	 * Walks the list with its cursor, compares by identity and removes only the first match.
	 */
	public void removeRigidBody(RigidBody grafico_player) {
		if(grafico_player.invmass>0){
			if(grafico_player.motionState!=null){
				lista.reset();
				 RigidBody rl=(RigidBody) lista.getNext();
				 while(rl!=null){
					 if(rl==grafico_player){
						 lista.remove_atual();
						 break;
					 }
					 rl=(RigidBody) lista.getNext();
				 }
			}
		}
		
	} 
	
	public void stepSimulation(float dt) {
		lista.reset();
		RigidBody rl=(RigidBody) lista.getNext();
		while(rl!=null){
			if(rl.ativo){
				rl.stepDinamico(dt);
				rl.motionState.setWorldTransform(rl.worldt.x,rl.worldt.y );
				rl.clearForces();

			}
			
			rl=(RigidBody) lista.getNext();
		}
	}
	public void dispose() {
		lista=null; 
		
	}
	  
}
