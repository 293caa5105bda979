package pinning.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

public final class DeleteByAccuracy extends a0_2 {
  public DeleteByAccuracy(BelnorelDb_Impl db) {
    super(db);
  }

  @Override
  public String e() {
    // Removes the row whose accuracy equals the bound value. A NULL accuracy never matches.
    final String query = "DELETE FROM pinning WHERE accuracy = ?";
    return query;
  }
}
