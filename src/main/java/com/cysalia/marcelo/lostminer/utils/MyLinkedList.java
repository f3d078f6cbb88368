package com.cysalia.marcelo.lostminer.utils;

/**
 * Singly linked list with one built-in cursor, as MyIntegerList but over objects; getNext walks it
 * and remove_atual unlinks the element the cursor is on.
 */
public class MyLinkedList<T> {
	/**
	 * Public but kept only by this class's methods; writing it directly breaks the count.
	 */
	public int size = 0;
	private boolean percorrendo = false;
	private Node<T> root = null;
	private Node<T> atual = null;
	private Node<T> atual_ant = null;

	public MyLinkedList() {
	}

	/** The size is only a hint: nodes are made as items come in. */
	public MyLinkedList(int tamanho) {
	}

	private static class Node<T> {
		T value;
		Node<T> next;
		Node(T value, Node<T> next) {
			this.value = value;
			this.next = next;
		}
	}

	public void insert_beginning(T value) {
		// O(1) insert at the head; the cursor does not move, so a walk already past the head does
		// not see the new element.
		root = new Node<T>(value, root);
		size++;
	}

	public void reset() {
		atual_ant = null;
		atual = root;
		percorrendo = false;
	}

	public T getFirst() {
		return root == null ? null : root.value;
	}

	public T getAndRemoveFirst() {
		if (root == null) return null;
		T result = root.value;
		root = root.next;
		size--;
		// Removing the head resets the cursor, so a walk in progress starts over.
		reset();
		return result;
	}

	/** First call after reset returns the head; later calls advance; null at the end. */
	public T getNext() {
		if (percorrendo) {
			if (atual != null) {
				atual_ant = atual;
				atual = atual.next;
				if (atual != null) return atual.value;
			}
		} else {
			percorrendo = true;
			atual_ant = null;
			atual = root;
			if (atual != null) return atual.value;
		}
		return null;
	}

	public void clear() {
		// Drops every node and the cursor; the next getNext returns null.
		root = null;
		atual = null;
		atual_ant = null;
		percorrendo = false;
		size = 0;
	}

	/** Unlinks the element the cursor is on and returns it. */
	public T remove_atual() {
		// Valid only after getNext returned an element; with no current element, atual is null and
		// this throws.
		T removed = atual.value;
		if (atual_ant != null) {
			atual_ant.next = atual.next;
			// The cursor steps back to the previous node, so the next getNext returns the element
			// after the removed one.
			atual = atual_ant;
		} else {
			root = atual.next;
			atual_ant = null;
			// With percorrendo false, the next getNext returns the new head, the element that
			// followed the removed one.
			percorrendo = false;
		}
		size--;
		return removed;
	}
}
