/*
 * Holds a reusable Room statement that deletes pinning rows whose address_complement equals the
 * bound value; a bound NULL matches nothing.
 */
package pinning.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByAddressComplement extends SharedSQLiteStatement {
  public DeleteByAddressComplement(BelnorelDb_Impl db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String query = "DELETE FROM pinning WHERE address_complement = ?";
    return query;
  }
}
