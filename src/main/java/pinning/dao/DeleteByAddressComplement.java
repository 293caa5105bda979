package pinning.dao;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import y0.a0_2;

public final class DeleteByAddressComplement extends a0_2 {
  public DeleteByAddressComplement(BelnorelDb_Impl db) {
    super(db);
  }

  @Override
  public String e() {
    // This is an exact string match, so binding NULL matches no row.
    final String query = "DELETE FROM pinning WHERE address_complement = ?";
    return query;
  }
}
