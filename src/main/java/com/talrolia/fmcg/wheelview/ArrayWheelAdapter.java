/*
 * Backs a WheelView with a fixed array, giving its length and each element's toString text.
 */
package com.talrolia.fmcg.wheelview;

/**
 * The items of a WheelView.
 */
public class ArrayWheelAdapter<T> {
	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	int getItemsCount() {
		return items.length;
	}

	String getItem(int index) {
		return items[index].toString();
	}
}
