package pinning.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

public final class DeleteByActivityIn extends a0_2 {
  public DeleteByActivityIn(BelnorelDb_Impl db) {
    super(db);
  }

  @Override
  public String e() {
    // There is only one placeholder, so this matches a single activity value, the same as =.
    final String query = "DELETE FROM pinning WHERE activity IN (?)";
    return query;
  }
}
