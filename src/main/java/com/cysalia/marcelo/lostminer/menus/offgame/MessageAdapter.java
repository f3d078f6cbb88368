/*
 * Adapts a bounded list of chat messages to a ListView, building each row in code as a vertical
 * LinearLayout with a name line above the body. A ViewHolder in the row's tag lets recycled rows
 * be refilled without building views again, so getView resets every visual property on each call.
 */
package com.cysalia.marcelo.lostminer.menus.offgame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The chat's lines for its ListView, the newest last, at most max of them. Own lines sit on the
 * right, the others' on the left under their writer's name (left out when the same writer goes on),
 * info lines in the middle.
 */
public class MessageAdapter extends BaseAdapter {
	private final Context context;
	private final int max;
	private final ArrayList<Message> messages = new ArrayList<Message>();

	public MessageAdapter(Context context, int max) {
		this.context = context;
		this.max = max;
	}

	public void add(Message message) {
		messages.add(message);
		// Keeps at most max lines by dropping the oldest; with max 50 the 51st add removes index
		// 0.
		if (messages.size() > max) messages.remove(0);
		notifyDataSetChanged();
	}

	public void clear() {
		messages.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int i) {
		return messages.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Ids are positions, so they shift when the oldest line is dropped.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		if (convertView == null) {
			LinearLayout linha = new LinearLayout(context);
			linha.setOrientation(LinearLayout.VERTICAL);
			holder = new MessageViewHolder();
			holder.name = new TextView(context);
			holder.messageBody = new TextView(context);
			linha.addView(holder.name);
			linha.addView(holder.messageBody);
			linha.setTag(holder);
			convertView = linha;
		} else {
			// Recycled rows carry the previous message's look; everything below is set again.
			holder = (MessageViewHolder) convertView.getTag();
		}
		Message m = messages.get(i);
		MemberData d = m.getMemberData();
		int lado = m.isInfo ? Gravity.CENTER_HORIZONTAL : (m.belongsToCurrentUser ? Gravity.END : Gravity.START);
		((LinearLayout) convertView).setGravity(lado);
		// Name only above someone else's line that does not continue the previous writer's.
		boolean mostraNome = !m.isInfo && !m.belongsToCurrentUser && !m.belongsToPreviousUser && d != null && d.getName() != null;
		holder.name.setVisibility(mostraNome ? View.VISIBLE : View.GONE);
		// The old name text stays in a hidden row, which is harmless as it is GONE.
		if (mostraNome) {
			holder.name.setText(d.getName());
			holder.name.setTextColor(d.getColor());
		}
		holder.messageBody.setText(m.getText());
		holder.messageBody.setTextColor(m.isInfo ? Color.LTGRAY : Color.WHITE);
		// Info lines are grey italics; others white normal text.
		holder.messageBody.setTypeface(null, m.isInfo ? Typeface.ITALIC : Typeface.NORMAL);
		return convertView;
	}
}
