/*
 * Fetches the Play install referrer and reports the outcome to a Unity object named
 * InstallReferrerManager, either as OnReferrerReceived with the referrer string or as
 * OnReferrerError with a short reason. startReferrerListener builds a client, opens an
 * asynchronous connection and returns at once, so the result arrives later in the listener
 * callbacks. Both callbacks end the connection after sending their message, so each call to
 * startReferrerListener serves one lookup.
 */
package com.example.myapplication;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.unity3d.player.UnityPlayer;

public class InstallReferrerHelper {
	public static void startReferrerListener(Context context) {
		// Declared final so the anonymous listener can capture it and close it from inside the
		// callback.
		final InstallReferrerClient referrerClient =
				InstallReferrerClient.newBuilder(context).build();
		referrerClient.startConnection(new InstallReferrerStateListener() {
			@Override
			public void onInstallReferrerSetupFinished(int responseCode) {
				switch (responseCode) {
					case InstallReferrerClient.InstallReferrerResponse.OK:
						// Подключение успешно
						try {
							ReferrerDetails response = referrerClient.getInstallReferrer();
							String referrerUrl = response.getInstallReferrer();
							// An empty referrer is treated like null, so Unity gets
							// OnReferrerReceived only with a non-empty value.
							if (referrerUrl != null && !referrerUrl.isEmpty()) {
								UnityPlayer.UnitySendMessage(
										"InstallReferrerManager",
										"OnReferrerReceived",
										referrerUrl
								);
							} else {
								UnityPlayer.UnitySendMessage(
										"InstallReferrerManager",
										"OnReferrerError",
										"Referrer is null or empty"
								);
							}
						} catch (Exception e) {
							// A failing getInstallReferrer is reported with the exception message,
							// which may itself be null.
							UnityPlayer.UnitySendMessage(
									"InstallReferrerManager",
									"OnReferrerError",
									"Exception: " + e.getMessage()
							);
						}
						break;
					case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
						// API не поддерживается
						UnityPlayer.UnitySendMessage(
								"InstallReferrerManager",
								"OnReferrerError",
								"Feature not supported"
						);
						break;
					case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
						// Google Play недоступен
						UnityPlayer.UnitySendMessage(
								"InstallReferrerManager",
								"OnReferrerError",
								"Service unavailable"
						);
						break;
					default:
						UnityPlayer.UnitySendMessage(
								"InstallReferrerManager",
								"OnReferrerError",
								"Unknown response: " + responseCode
						);
				}
				// Runs after every response code, including the error cases, so the binding is
				// released whether or not a referrer was read.
				referrerClient.endConnection();
			}

			@Override
			public void onInstallReferrerServiceDisconnected() {
				UnityPlayer.UnitySendMessage(
						"InstallReferrerManager",
						"OnReferrerError",
						"Service disconnected"
				);
				referrerClient.endConnection();
			}
		});
	}
}
