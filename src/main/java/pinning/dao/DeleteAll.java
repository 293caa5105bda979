package pinning.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

public final class DeleteAll extends a0_2 {
  public DeleteAll(BelnorelDb_Impl db) {
    super(db);
  }

  @Override
  public String e() {
    // Removes every row of pinning. The table itself stays.
    final String query = "DELETE FROM pinning";
    return query;
  }
}
