/*
 * A FIFO queue that links MyBuf objects through their own next field, so no nodes are allocated;
 * removeFirst returns null when empty.
 */
package com.lorneto;

public class MyBuffLinkedList {

    private MyBuf root;
    private MyBuf tail;

    public MyBuffLinkedList(){
        this.root = null;
        this.tail = null;
    }

    public void addLast(MyBuf b){
        // next is cleared so the new tail ends the chain, and a buffer must sit in only one such
        // list.
        b.next = null;
        if(tail!=null){
            tail.next = b;
            tail = b;
        }
        else{
            root = b;
            tail = b;
        }
    }
    public MyBuf removeFirst(){
        MyBuf to_ret = root;
        if(root!=null){
            root = root.next;
            to_ret.next = null;
            if(root==null){
                tail = null;
            }
        }
        return to_ret;
    }
    public void clear() {
        root = null;
        tail = null;
    }
}
