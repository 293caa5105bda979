/*
 * Keeps messages keyed by id. restore replaces them wholesale after each remote pull, and they are
 * queried by point or viewport. Items are normalized and cloned on save and cloned again on
 * lookup, and every lookup evicts expired items. The last Last-Modified time and ETag are also
 * held here for the client's conditional requests.
 */
package selteno.jbus.rest.message;

import selteno.jbus.rest.message.dto.MessageItem;
import selteno.jbus.rest.message.dto.MessageKind;
import selteno.jbus.util.geom.GeoRectangle;
import selteno.jbus.util.geom.Point;
import selteno.jbus.util.geom.Rectangle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class MessageCache implements Serializable {
	protected final ConcurrentHashMap<Long, MessageItem> elements = new ConcurrentHashMap<Long, MessageItem>();
	/**
	 * Holds the highest id seen or handed out; an item saved without an id gets the next value.
	 */
	protected final AtomicLong sequence = new AtomicLong();
	protected volatile Long lastModifiedTime;
	protected volatile String lastModifiedETag;
	protected final AtomicLong lastPullTime = new AtomicLong();
	
	public final Long getLastModifiedTime(){
		return lastModifiedTime;
	}
	
	/**
	 * Both validators change together under the object's lock, which the client also takes to read
	 * them as a pair. A null or non-positive time, such as -1 for a missing Last-Modified header,
	 * leaves both unchanged.
	 */
	public synchronized void setLastModifiedTime(Long lastModifiedTime, String lastModifiedETag){
		if(lastModifiedTime==null || lastModifiedTime<=0){
			return;
		} else {
			this.lastModifiedTime = lastModifiedTime; 
			this.lastModifiedETag =lastModifiedETag; 
		}
	}

	public void removeAll() {
		elements.clear();
	}

	public void restore(Collection<MessageItem> messages) {
		// Snapshot of the current ids; any id still left after the loop was absent from messages
		// and is deleted. For example, a cache holding 1, 2, 3 restored with 2, 4 keeps 2, adds 4
		// and drops 1 and 3.
		HashMap<Long, MessageItem> _array_ = new HashMap<Long, MessageItem>(elements);
		for (MessageItem e : messages) {
			save(e);
			_array_.remove(e.getId());
		}
		for (Long id : _array_.keySet()) {
			removeById(id);
		}
	}

	public void save(MessageItem messageItem) {
		Long oid = messageItem.getId();
		if (oid != null) {
			// raise the sequence to at least the given id
			while (true) {
				long id = sequence.get();
				if (id <= oid) {
					if (sequence.compareAndSet(id, oid)) {
						break;
					}
				} else {
					break;
				}
			}
		} else {
			oid = sequence.incrementAndGet();
		}
		// The caller's own item is modified here (id, defaults, normalized regions) before its
		// clone is stored.
		messageItem.setId(oid);
		if (messageItem.getTs() == 0) {
			messageItem.setTs(System.currentTimeMillis());
		}
		if (messageItem.getText() == null) {
			messageItem.setText("");
		}
		if (messageItem.getKind() == null) {
			messageItem.setKind(MessageKind.WARNING);
		}
		if (messageItem.getRegions() == null) {
			messageItem.setRegions(new ArrayList<GeoRectangle>(0));
		}
		ListIterator<GeoRectangle> listIterator = messageItem.getRegions().listIterator();
		while (listIterator.hasNext()) {
			GeoRectangle gr = listIterator.next();
			listIterator.set(new GeoRectangle(gr.normalize()));
		}
		elements.put(oid, messageItem.clone());
	}

	public void removeById(Long id) {
		elements.remove(id);
	}

	public List<MessageItem> findByPosition(Point point) {
		long time = System.currentTimeMillis();
		List<MessageItem> list = new ArrayList<MessageItem>();
		Iterator<MessageItem> iterator = elements.values().iterator();
		while (iterator.hasNext()) {
			MessageItem next = iterator.next();
			// Expired items are removed during the scan whether or not they match; removal through
			// the iterator is allowed on the concurrent map's values view.
			if (next.isExpired(time)) {
				iterator.remove();
			} else if (next.contains(point)) {
				list.add(next.clone());
			}
		}
		return list;
	}

	public List<MessageItem> findByViewport(Rectangle rectangle) {
		// The viewport is normalized before the intersection test, as regions are in save.
		rectangle = rectangle.normalize();
		long time = System.currentTimeMillis();
		List<MessageItem> list = new ArrayList<MessageItem>();
		Iterator<MessageItem> iterator = elements.values().iterator();
		while (iterator.hasNext()) {
			MessageItem next = iterator.next();
			if (next.isExpired(time)) {
				iterator.remove();
			} else if (next.intersects(rectangle)) {
				list.add(next.clone());
			}
		}
		return list;
	}
}
