/*
 * Log entry whose info text is set only by the constructor; time and type keep their zero defaults
 * because nothing in this class assigns them.
 */
package galdaVan;

public final class AllianceLog {
	private long time = 0;
	private int type = 0;
	private String info = null;

	public AllianceLog(String one) {
		this.info = one;
	}

	public final String getInfo() {
		return this.info;
	}

	public final long getTime() {
		return this.time;
	}
}
