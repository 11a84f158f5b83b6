/*
 * Holds an integer hit rectangle (left, top, right, bottom), an id and a link back to the owning
 * board. The public constructor fills all of these through the private rectangle constructor.
 */
package uiLogic;

public class BaseUIUnit {
	/**
	 * Stays -1 when an instance is made with the no-argument constructor.
	 */
	public int id = -1;
	private String name = "";
	private String userID = "";
	private String sqqLevel = "0";

	public int left;
	public int top;
	public int right;
	public int bottom;

	BaseUIUnit() {

	}

	private BaseUIUnit(int l, int t, int r, int b) {
		this.left = l;
		this.top = t;
		this.right = r;
		this.bottom = b;
	}

	public BaseUIUnit(UIBottomBoardAndContainer ubc, int id, int l, int t, int r, int b){
		this(l,t,r,b);
		this.id = id;
		this.ubc = ubc;
	}

	public String toString() {
		return "id= " + id + " left= " + left + " top= " + top + " right= " + right +
            " bottom= " + bottom;
	}
	UIBottomBoardAndContainer ubc;
}
