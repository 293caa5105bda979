/*
 * Declares a BackgroundJobService subclass that adds or overrides nothing.
 */
package br.com.selteno.belnorel.services;

import app.jobs.BackgroundJobService;

public final class UserPositionService extends BackgroundJobService {
}
