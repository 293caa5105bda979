package pinning.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

public final class DeleteByActivityBelow extends a0_2 {
  public DeleteByActivityBelow(BelnorelDb_Impl db) {
    super(db);
  }

  @Override
  public String e() {
    // The comparison is strict, so rows whose activity equals the bound value survive.
    final String query = "DELETE FROM pinning WHERE activity < ?";
    return query;
  }
}
