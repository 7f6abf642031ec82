/*
 * Process-wide static product and manor lists, reachable from any code through the class itself.
 */
package com.common.util;

import com.velmevia.yicichaye.model.Manor;
import com.velmevia.yicichaye.model.Product;

import java.util.ArrayList;

public class Data {
	public static ArrayList<Product> products = new ArrayList<Product> ();
	public static ArrayList<Manor> manors = new ArrayList<Manor>();
}
