package app.data3;

import en.Continuation;

import java.util.List;

import app.request.DataRequest;
import jq.f_2;

/**
 * Loading methods take a Continuation, so they follow the suspending-call convention.
 */
public interface DataSource {

    List getItems();

    Object loadPage(Continuation continuation);

    f_2 createFlow(DataRequest request);

    Object loadDetails(Continuation continuation);

    void refresh();
}
