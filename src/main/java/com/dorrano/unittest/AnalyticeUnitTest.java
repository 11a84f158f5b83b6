/*
 * Android test case whose setUp, run before every test method, takes the injected context as an
 * Activity; each test is named after an operation such as tracking events or pageviews and calls
 * fail.
 */
package com.dorrano.unittest;

import android.app.Activity;
import android.test.AndroidTestCase;

import org.junit.Test;

public class AnalyticeUnitTest extends AndroidTestCase {

	Activity mCtx = null;

	@Override
	public void setUp() throws Exception {
		super.setUp();
		// The cast throws ClassCastException if the context is not an Activity, which fails every
		// test in setUp.
		mCtx = (Activity) this.getContext();
	}

	public void testSetReportPolicy() {
		fail("Not yet implemented");
	}

	public void testSendVisitAndQuitOutside() {
		fail("Not yet implemented");
	}

	public void testSetDefaultCount() {
		fail("Not yet implemented");
	}

	public void testOnCreate() {
		fail("Not yet implemented");
	}

	public void testSetReportUid() {
		fail("Not yet implemented");
	}

	@Test
	public void testTrackTutorialService() {
		fail("Not yet implemented");
	}

	@Test
	public void testTrackBuyService() {
		fail("Not yet implemented");
	}

	@Test
	public void testTrackHeartBeat() {
		fail("Not yet implemented");
	}

	@Test
	public void testTrackEvent() {
		fail("Not yet implemented");
	}

	@Test
	public void testTrackPageview() {
		fail("Not yet implemented");
	}

	@Test
	public void testTrackUserEvent() {
		fail("Not yet implemented");
	}

	public void testTrackNetworkSpeed() {
		fail("Not yet implemented");
	}

	public void testOnFinish() {
		fail("Not yet implemented");
	}

	/**
	 * Delegates to the base check that the test context was set.
	 */
	@Override
	public void testAndroidTestCaseSetupProperly() {
		super.testAndroidTestCaseSetupProperly();
	}

}
