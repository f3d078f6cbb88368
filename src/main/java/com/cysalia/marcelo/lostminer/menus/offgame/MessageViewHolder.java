/*
 * Holds a chat row's name and message body TextViews.
 */
package com.cysalia.marcelo.lostminer.menus.offgame;

import android.widget.TextView;

class MessageViewHolder {
    public TextView name;
    public TextView messageBody;
}
