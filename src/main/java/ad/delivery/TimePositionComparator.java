/*
 * Orders string maps by their "timePosition" entries with String.compareTo, so text order applies
 * and "10" sorts before "9".
 */
package ad.delivery;

import java.util.Comparator;
import java.util.Map;

public final class TimePositionComparator implements Comparator<Map<String, String>> {
	@Override
	public int compare(Map<String, String> object1, Map<String, String> object2) {
		String temp1 = object1.get("timePosition");
		String temp2 = object2.get("timePosition");
		//base the ascending order sort method
		return temp1.compareTo(temp2);
	}
}
