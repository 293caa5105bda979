/*
 * A marker interface that adds nothing to NetworkComponent's contract.
 */
package app.scope;

import app.net.NetworkComponent;

public interface ActivityScope extends NetworkComponent {
}
