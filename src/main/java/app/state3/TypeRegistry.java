/*
 * Holds NONE, fixed at 0, and a static initializer that creates sixteen distinct Marker instances
 * and puts each into a HashMap under its own integer code, two- or three-digit values such as 11,
 * 51, 211 and 224. The map is a local of the initializer, built once when the class is first
 * initialized.
 */
package app.state3;

import java.util.HashMap;
import java.util.Map;

public final class TypeRegistry {

	public static final class Marker {
	}

	public static final int NONE;

	static {
		NONE = 0;
		Marker marker1 = new Marker();
		Marker marker2 = new Marker();
		Marker marker3 = new Marker();
		Marker marker4 = new Marker();
		Marker marker5 = new Marker();
		Marker marker6 = new Marker();
		Marker marker7 = new Marker();
		Marker marker8 = new Marker();
		Marker marker9 = new Marker();
		Marker marker10 = new Marker();
		Marker marker11 = new Marker();
		Marker marker12 = new Marker();
		Marker marker13 = new Marker();
		Marker marker14 = new Marker();
		Marker marker15 = new Marker();
		Marker marker16 = new Marker();

		Map<Integer, Marker> map = new HashMap<>();

		map.put(11, marker1);
		map.put(12, marker2);
		map.put(21, marker3);
		map.put(22, marker4);
		map.put(31, marker5);
		map.put(222, marker6);
		map.put(51, marker7);
		map.put(32, marker8);
		map.put(52, marker9);
		map.put(61, marker10);
		map.put(62, marker11);
		map.put(211, marker12);
		map.put(212, marker13);
		map.put(214, marker14);
		map.put(221, marker15);
		map.put(224, marker16);
	}
}
