package app.database.lookup;

import java.util.List;

import app.text.RecordLookup;

import app.util.AbstractRecord;

import app.collections.CollectionUtils;

public abstract class LookupDaoBase implements RecordLookup {
   @Override
   public AbstractRecord findRecord(String type, int key) {
      // findRecords takes the key before the type, the reverse of this method.
      List<AbstractRecord> list = findRecords(key, type);
      AbstractRecord record = CollectionUtils.firstOrNull(list);
      return record;
   }
}
