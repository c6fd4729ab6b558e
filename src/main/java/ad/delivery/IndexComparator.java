/*
 * Orders AdSlot objects by their int-valued startTime field, ascending through subtraction when
 * neither value is -1.
 */
package ad.delivery;

import java.util.Comparator;

public final class IndexComparator implements Comparator<AdSlot> {
	@Override
	public int compare(AdSlot object1, AdSlot object2) {
		int idx1 = object1.startTime;
		int idx2 = object2.startTime;
		// base the ascending order sort method
		if (-1 != idx1 && -1 != idx2) {
			return idx1 - idx2;
		} else {
			return object2.startTime - idx1;
		}
	}
}
