/*
 * Unsubscribes each given Rx subscription in turn and skips null entries, so callers can also pass
 * fields that were never assigned.
 */
package com.talrafen.restaurant;

import android.support.annotation.NonNull;

import rx.Subscription;

public class SubscriptionUtil {

  public static void unsubscribe(@NonNull Subscription... subscriptions) {
    for (Subscription subscription : subscriptions) {
      if (subscription != null) {
        subscription.unsubscribe();
      }
    }
  }
}
