/*
 * Keeps an ordered view of file transfers reported on the event bus and reports changes to one
 * callback. xferListener turns start and progress events into TransferBean entries in transfers
 * and stores the matching Xfer in an LRUCache under the same id, sized by transfercount. The
 * cache's keyRemoved hook deletes the bean and fires REMOVED. setCallback must be called before
 * events arrive, because the listener calls the callback without a null check.
 */
package com.eldanex.base.impl;

import com.eldanex.base.service.EventService;
import com.eldanex.base.service.ICallback;
import com.eldanex.base.service.IEvent.EVENT;
import com.eldanex.base.util.LRUCache;
import com.eldanex.base.util.LRUCache.ILRUCacheCallback;
import com.eldanex.base.util.TransferBean;
import com.eldanex.base.util.Xfer;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class TransferManager {
	/**
	 * This synchronized map keeps insertion order; iterating it requires holding its own lock, as
	 * the getters do.
	 */
	Map<String, TransferBean> transfers = Collections.synchronizedMap(new LinkedHashMap<>());
	LRUCache<String, Xfer> cache;
	ICallback<EVENT, TransferBean> callback;

	public void setCallback(ICallback<EVENT, TransferBean> callback) {
		this.callback = callback;
	}

	public TransferManager(int transfercount) {
		this.cache = new LRUCache<>(transfercount);
		this.cache.setCallback(new ILRUCacheCallback() {
			@Override public final void keyRemoved(Object key1) {
				String key = (String) key1;
				try {
					synchronized (transfers) {
						TransferBean p = transfers.remove(key);
						// The removed bean is passed on, or null for an unknown key; exceptions
						// are swallowed.
						callback.handleEvent(EVENT.REMOVED, p);
					}
				} catch ( Exception e ) {
				}
			}
		});
	}

	/**
	 * Calling clearAll first unsubscribes and empties both stores, so each call starts with no
	 * tracked transfers.
	 */
	public final void subscribeEvents() {
		clearAll();
		try {
			EventService.subscribe(EVENT.XFERPROGRESSCHANGED, xferListener);
			EventService.subscribe(EVENT.XFERSTARTED, xferListener);
			EventService.subscribe(EVENT.XFERENDED, xferListener);
		} catch ( Exception e ) {
		}
	}

	public final void clearAll() {
		try {
			EventService.unSubscribe(EVENT.XFERPROGRESSCHANGED, xferListener);
			EventService.unSubscribe(EVENT.XFERSTARTED, xferListener);
			EventService.unSubscribe(EVENT.XFERENDED, xferListener);
		} catch ( Exception e ) {
		}
		try {
			cache.clear();
		} catch ( Exception e ) {
		}

		try {
			synchronized (transfers) {
				transfers.clear();
			}
		} catch ( Exception e ) {
		}

	}

	private ICallback<EVENT, Xfer> xferListener = new ICallback<EVENT, Xfer>() {
		@Override public final void handleEvent(EVENT event, Xfer xfer) {
			if ( xfer.f == null ) {
				return;
			}

			TransferBean existingBean = transfers.get(xfer.id);
			// The first start or progress event for an id fires ADDED; later ones copy only the
			// progress into the stored bean and fire PROGRESSCHANGED.
			if ( event == EVENT.XFERPROGRESSCHANGED || event == EVENT.XFERSTARTED ) {
				TransferBean tbean = new TransferBean();
				tbean.setFile(xfer.f);
				tbean.setDevice(xfer.d);
				tbean.setId(xfer.id);
				tbean.setSize(xfer.size);
				tbean.setType(xfer.type);
				// Percent done as an int, e.g. tx 512 of size 2048 gives 25; a zero-byte file is 100.
				tbean.setProgress(xfer.size == 0 ? 100 : (int) (xfer.tx * 100 / xfer.size));
				if ( existingBean == null ) {
					cache.put(xfer.id, xfer);
					transfers.put(xfer.id, tbean);
					callback.handleEvent(EVENT.ADDED, tbean);
				} else {
					existingBean.setProgress(tbean.getProgress());
					callback.handleEvent(EVENT.PROGRESSCHANGED, existingBean);
				}
			} else if ( event == EVENT.XFERENDED ) {
				// An end event only drops the cache entry; the bean is removed by keyRemoved when
				// the cache reports the key.
				cache.remove(xfer.id);
			}
		}
	};

	public final Collection<TransferBean> getTransfers() {
		List<TransferBean> beans = new LinkedList<>();
		synchronized (transfers) {
			for ( TransferBean p : transfers.values() ) {
				beans.add(p);
			}
		}
		return beans;
	}

	public final void clear() {
		cache.clear();
		synchronized (transfers) {
			transfers.clear();
		}
	}

	public final Collection<TransferBean> getSortedTransfers() {
		List<TransferBean> beans = new LinkedList<>();
		synchronized (transfers) {
			for ( TransferBean p : transfers.values() ) {
				// Prepending reverses the insertion order; Collections.sort is stable, so beans
				// whose ids compare equal ignoring case stay newest first.
				beans.add(0, p);
			}
		}
		try {
			// If the comparator throws, for instance on a null id, the list keeps its newest-first
			// order.
			Collections.sort(beans, comparator);
		} catch ( Exception e ) {
		}
		return beans;
	}

	public final int getTransferCount() {
		synchronized (transfers) {
			return transfers.size();
		}
	}

	private Comparator<TransferBean> comparator = new Comparator<TransferBean>() {
		@Override public int compare(TransferBean bean1, TransferBean bean2) {
			return bean1.getId().compareToIgnoreCase(bean2.getId());
		}
	};
}
