/*
 * Contract for a data source: item list, refresh, one Flow per DataRequest, and Continuation-based
 * page and detail loads.
 */
package app.data3;

import kotlin.coroutines.Continuation;

import java.util.List;

import app.request.DataRequest;
import kotlinx.coroutines.flow.Flow;

public interface DataSource {

    List getItems();

    Object loadPage(Continuation continuation);

    Flow createFlow(DataRequest request);

    Object loadDetails(Continuation continuation);

    void refresh();
}
