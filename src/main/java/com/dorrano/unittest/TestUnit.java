/*
 * Plain JUnit 4 test class with empty lifecycle hooks and test methods named after lifecycle,
 * reporting and tracking operations, each of which calls Assert.fail.
 */
package com.dorrano.unittest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TestUnit {

	/**
	 * Runs once before any test in the class; JUnit requires it to be public static.
	 */
	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
	}

	/**
	 * Runs once after all tests, even when some fail.
	 */
	@AfterClass
	public static void tearDownAfterClass() throws Exception {
	}

	/**
	 * Runs before each test on a fresh instance, since JUnit 4 creates one object per test method.
	 */
	@Before
	public void setUp() throws Exception {
	}

	/**
	 * Runs after each test whether it passed or failed.
	 */
	@After
	public void tearDown() throws Exception {
	}

	/**
	 * JUnit 4 promises no order among these test methods, so none may rely on another running
	 * first.
	 */
	@Test
	public void testInstance() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testSendVisitAndQuitOutside() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testOnPause() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testOnResume() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testOnFinish() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testSetReportPolicy() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testSetDefaultCount() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testSetDefaultTimeCache() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testTrackTutorialService() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testTrackBuyService() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testTrackHeartBeat() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testTrackEvent() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testTrackPageview() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testTrackUserEvent() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testSetReportUid() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testOnCreate() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testTrackNetworkSpeed() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testOnStart() {
		Assert.fail("Not yet implemented");
	}

}
