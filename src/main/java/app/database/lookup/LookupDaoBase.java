package app.database.lookup;

import java.util.List;

import app.text.RecordLookup;

import app.util.AbstractRecord;

import kotlin.collections.CollectionsKt;

public abstract class LookupDaoBase implements RecordLookup {
   @Override
   public AbstractRecord getByKey(String type, int key) {
      // loadForKey takes the key before the type, the reverse of this method.
      List<AbstractRecord> list = loadForKey(key, type);
      AbstractRecord record = CollectionsKt.firstOrNull(list);
      return record;
   }
}
