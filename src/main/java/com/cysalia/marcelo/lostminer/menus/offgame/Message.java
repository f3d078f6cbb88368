/*
 * Holds one chat message's text and sender data; padraotipo sets the flags: 0 marks the current
 * user, 2 the previous user, 3 an info line, and any other value leaves all three false.
 */
package com.cysalia.marcelo.lostminer.menus.offgame;

public class Message {
    private String text;
    private MemberData memberData;
    public boolean belongsToCurrentUser;
    public boolean belongsToPreviousUser;
    public boolean isInfo;

    public Message(String message, MemberData data,int padraotipo) {
        text = message;
        memberData = data;
        belongsToCurrentUser = false;
        belongsToPreviousUser=false;
        isInfo = false;
        if(padraotipo==0){
        	belongsToCurrentUser = true;
        }
        if(padraotipo==2){
        	belongsToPreviousUser = true;
        }
        if(padraotipo==3){
        	isInfo=true;
        }
    }

    public String getText() {
        return text;
    }

    public MemberData getMemberData() {
        return memberData;
    }
}
