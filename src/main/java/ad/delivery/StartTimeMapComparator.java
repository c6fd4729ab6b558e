/*
 * Orders object maps by their "startTime" values cast to String and compared as text; a non-String
 * value throws ClassCastException.
 */
package ad.delivery;

import java.util.Comparator;
import java.util.Map;

public final class StartTimeMapComparator implements Comparator<Map<String, Object>> {
	@Override
	public int compare(Map<String, Object> object1, Map<String, Object> object2) {
		String temp1 = (String) object1.get("startTime");
		String temp2 = (String) object2.get("startTime");
		//base the ascending order sort method
		return temp1.compareTo(temp2);
	}
}
