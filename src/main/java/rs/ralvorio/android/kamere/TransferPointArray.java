/*
 * Wraps a Point list in one Serializable object; the list is held by reference, not copied.
 */
package rs.ralvorio.android.kamere;

import java.io.Serializable;
import java.util.ArrayList;

import rs.ralvorio.android.kamere.data.Point;

public class TransferPointArray implements Serializable {
	
	private ArrayList<Point> list;
	
	public TransferPointArray() {
		list = new ArrayList<Point>();
	}
	
	public TransferPointArray(ArrayList<Point> list) {
		this.list = list;
	}
	
	public void insertList(ArrayList<Point> list) {
		this.list = list;
	}
	
	public ArrayList<Point> getList() {
		return list;
	}
	
	public int getSize() {
		if (list != null) {
			return list.size();
		} else {
			// -1 marks a null list, so it differs from an empty list, which gives 0.
			return -1;
		}
	}
}
