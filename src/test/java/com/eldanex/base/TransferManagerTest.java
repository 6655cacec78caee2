/*
 * Drives a TransferManager built for 2 transfers only through EventService events, and records
 * what reaches its callback. The tests cover progress, the size bound, case-blind sorting, and
 * events that should reach nothing.
 */
package com.eldanex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eldanex.base.impl.TransferManager;
import com.eldanex.base.service.EventService;
import com.eldanex.base.service.IEvent.EVENT;
import com.eldanex.base.util.TransferBean;
import com.eldanex.base.util.Xfer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TransferManagerTest {
	private final List<String> events = new ArrayList<>();
	private final List<TransferBean> beans = new ArrayList<>();
	private final TransferManager manager = new TransferManager(2);

	/**
	 * JUnit builds a new instance for each test, so each test gets its own manager, subscribed
	 * here.
	 */
	TransferManagerTest() {
		manager.setCallback((event, bean) -> {
			events.add(event + " " + bean.getId());
			beans.add(bean);
		});
		manager.subscribeEvents();
	}

	@AfterEach
	void unsubscribe() {
		// EventService keeps its subscribers statically, so a manager left subscribed would keep
		// receiving events from later tests.
		manager.clearAll();
	}

	private static Xfer xfer(String id, long tx) {
		Xfer x = new Xfer();
		x.id = id;
		x.f = new File(id);
		// A size of 2048 makes the numbers easy: 512 bytes moved is 25%.
		x.size = 2048;
		x.tx = tx;
		return x;
	}

	@Test
	void eventsTrackATransfer() {
		EventService.publish(EVENT.XFERSTARTED, xfer("a", 0));
		EventService.publish(EVENT.XFERPROGRESSCHANGED, xfer("a", 512));
		// 512 * 100 / 2048 = 25.
		assertEquals(25, beans.get(1).getProgress());
		assertSame(beans.get(0), beans.get(1));
		EventService.publish(EVENT.XFERENDED, xfer("a", 2048));
		assertEquals(List.of("ADDED a", "PROGRESSCHANGED a", "REMOVED a"), events);
		assertTrue(manager.getTransfers().isEmpty());

		Xfer empty = xfer("e", 0);
		empty.size = 0;
		EventService.publish(EVENT.XFERSTARTED, empty);
		// A size of zero reports 100% rather than dividing by zero.
		assertEquals(100, beans.get(3).getProgress());
	}

	@Test
	void aThirdTransferPushesOutTheOldestAndSortingIgnoresCase() {
		for (String id : new String[] { "b", "C", "a" }) {
			EventService.publish(EVENT.XFERSTARTED, xfer(id, 0));
		}
		// The third start pushes out the oldest, b, and its REMOVED comes before ADDED a.
		assertEquals(List.of("ADDED b", "ADDED C", "REMOVED b", "ADDED a"), events);
		List<String> ids = new ArrayList<>();
		manager.getSortedTransfers().forEach(bean -> ids.add(bean.getId()));
		// Plain String order would put "C" (67) before "a" (97), but the expected order ignores
		// case.
		assertEquals(List.of("a", "C"), ids);
	}

	@Test
	void ignoredAndUnsubscribedEventsReachNothing() {
		Xfer noFile = xfer("a", 0);
		noFile.f = null;
		// A transfer with no file is expected to raise no event.
		EventService.publish(EVENT.XFERSTARTED, noFile);
		// A second subscribe must not double the callback, because EventService would call a
		// twice-subscribed callback twice.
		manager.subscribeEvents();
		EventService.publish(EVENT.XFERSTARTED, xfer("b", 0));
		assertEquals(List.of("ADDED b"), events);
		manager.clearAll();
		EventService.publish(EVENT.XFERSTARTED, xfer("c", 0));
		// After clearAll the manager hears nothing more.
		assertEquals(List.of("ADDED b"), events);
	}
}
