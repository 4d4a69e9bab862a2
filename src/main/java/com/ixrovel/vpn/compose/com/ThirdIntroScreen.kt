/*
 * Draws a full-screen page with an image, a title and a message, a row of three indicator dots and
 * a "get started" button, with an ad strip below it for non-premium users. On first composition a
 * coroutine runs thirdIntroScreenPremiumCheck on the IO dispatcher with the shared isPremiumUser
 * state. That state decides whether the ad strip is composed at all. The remote-config flags and
 * the native ad at index 2 of AdHolder.nativeAds then choose between a native ad and bannersAds.
 * Tapping the button runs thirdIntroScreenCompleteTutorial on a background coroutine.
 */
package com.ixrovel.vpn.compose.com

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.zenlalin.monetization.AdHolder
import com.ixrovel.vpn.R
import com.ixrovel.vpn.ads.ComposeNativeAd
import com.ixrovel.vpn.compose.data.FontFamily
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import app.ads.AdUnitIdProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun ThirdIntroScreen(navController: NavController) {
	val context = LocalContext.current
	val gradient = getGradientBrush()
	// Starts as null, meaning not yet known; the ad section below checks for exactly false, so ads
	// stay hidden until the check reports a free user.
	val isPremiumUser = remember { mutableStateOf<Boolean?>(null) }
	// Keyed on Unit, so the check runs once per entry into the composition, not on every
	// recomposition, and off the main thread.
	LaunchedEffect(Unit) { withContext(Dispatchers.IO) { thirdIntroScreenPremiumCheck(context, isPremiumUser) } }
	// These flags are read again on every recomposition; any exception from the config lookup
	// falls back to false, which rules out the native-ad branch.
	val showHomeBanner = try { RemoteConfigUtils.isHomeBannerAdShow(context) } catch (e: Exception) { false }
	val showNativeAd = try { RemoteConfigUtils.isNativeAdShow(context) } catch (e: Exception) { false }
	// Locks on the shared list while reading so another thread can't change it mid-read; getOrNull
	// returns null when the list has fewer than three entries.
	val introNativeAd = synchronized(AdHolder.nativeAds) { AdHolder.nativeAds.getOrNull(2) }
	Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
		Column(modifier = Modifier.background(gradient).fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
			// Main content: image + title + subtitle, then dots + button (weighted to fill)
			Column(
				modifier = Modifier
					.weight(1f)
					.fillMaxSize(),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				Box(
					modifier = Modifier.background(gradient).fillMaxSize(),
					contentAlignment = Alignment.TopStart
				) {
					Column(
						verticalArrangement = Arrangement.Center,
						horizontalAlignment = Alignment.CenterHorizontally
					) {
						// Takes 80% of the outer column's height; the button column further down
						// fills whatever is left.
						Column(
							modifier = Modifier.fillMaxWidth().fillMaxHeight(0.80f),
							verticalArrangement = Arrangement.Center,
							horizontalAlignment = Alignment.CenterHorizontally
						) {
							Image(
								painter = painterResource(R.drawable.group_121__1_),
								contentDescription = "",
								modifier = Modifier.size(200.dp)
							)
							// Padding on an empty Spacer gives it 20dp on every side, a 40dp by
							// 40dp gap.
							Spacer(modifier = Modifier.padding(20.dp))
							Text(
								text = stringResource(R.string.multiple_servers),
								color = Color.White,
								fontSize = 24.sp,
								fontStyle = FontStyle(R.font.satoshi_bold),
								fontFamily = FontFamily.fontSansFamily,
								textAlign = TextAlign.Center
							)
							Spacer(modifier = Modifier.padding(10.dp))
							Text(
								text = stringResource(R.string.multiple_servers_msg),
								color = Color.White,
								fontSize = 18.sp,
								fontStyle = FontStyle(R.font.satoshi_regular),
								fontFamily = FontFamily.fontSansFamily,
								textAlign = TextAlign.Center
							)
						}
						// Each dot is 8dp plus 7dp padding per side, a 22dp slot, so the row is
						// 66dp wide. The third dot is filled with the yellow color to mark this
						// page.
						Row(
							horizontalArrangement = Arrangement.Center,
							verticalAlignment = Alignment.Top
						) {
							Row(
								modifier = Modifier
									.padding(7.dp)
									.clip(shape = CircleShape)
									.size(8.dp)
									.background(color = Color(51, 49, 49, 245)),
								horizontalArrangement = Arrangement.Start,
								verticalAlignment = Alignment.Top
							) {}
							Row(
								modifier = Modifier
									.padding(7.dp)
									.clip(shape = CircleShape)
									.size(8.dp)
									.background(color = Color(51, 49, 49, 245)),
								horizontalArrangement = Arrangement.Start,
								verticalAlignment = Alignment.Top
							) {}
							Row(
								modifier = Modifier
									.padding(7.dp)
									.clip(shape = CircleShape)
									.size(8.dp)
									.background(color = Color(252, 213, 7, 255)),
								horizontalArrangement = Arrangement.Start,
								verticalAlignment = Alignment.Top
							) {}
						}
						Column(
							modifier = Modifier.fillMaxWidth().fillMaxHeight(),
							verticalArrangement = Arrangement.Center,
							horizontalAlignment = Alignment.CenterHorizontally
						) {
							// Modifier order matters: the clip rounds the clickable area and the
							// background, and the padding comes after the background, so the 10dp
							// inset lies inside the colored area.
							Text(
								text = stringResource(R.string.get_started),
								modifier = Modifier
									.clip(shape = RoundedCornerShape(18.dp))
									.width(300.dp)
									.clickable(onClick = {
										CoroutineScope(Dispatchers.IO).launch {
											// Runs on a new scope created per tap rather than one
											// tied to this composition, so the work is not
											// cancelled when the screen leaves.
											thirdIntroScreenCompleteTutorial(context)
										}
									})
									.background(getGradientButton())
									.wrapContentWidth()
									.padding(10.dp),
								color = Color.White,
								fontSize = 24.sp,
								fontStyle = FontStyle(R.font.satoshi_bold),
								fontFamily = FontFamily.fontSansFamily
							)
						}
					}
				}
			}

			// Banner/Ad section (only for free users) 
			if (isPremiumUser.value == false) {
				// Fixed at 120dp high, with the ad content aligned to the bottom edge.
				Box(
					modifier = Modifier
						.fillMaxWidth()
						.height(120.dp)
						.padding(horizontal = 2.dp, vertical = 1.dp),
					contentAlignment = Alignment.BottomCenter
				) {
					// Example: with both flags true but fewer than three native ads loaded,
					// introNativeAd is null and the banner branch is taken.
					when {
						// Show native ad if available and enabled
						showHomeBanner && showNativeAd && introNativeAd != null -> {
							Box(
								modifier = Modifier
									.fillMaxWidth()
									.clip(RoundedCornerShape(8.dp))
									.background(Color(0xFF0D2149))
									.border(1.dp, Color.White.copy(0.12f), RoundedCornerShape(8.dp))
									.padding(horizontal = 2.dp, vertical = 4.dp),
								contentAlignment = Alignment.TopStart
							) {
								// The second argument is passed as true for this intro placement.
								ComposeNativeAd(introNativeAd, true)
							}
						}
						// Otherwise show the banner ad
						else -> {
							// The home-banner flag is passed through, so bannersAds decides what
							// to show when that flag is false.
							bannersAds(
								AdUnitIdProvider.getBannerAdUnitId(context),
								RemoteConfigUtils.isBannerAdShow(context),
								context,
								showHomeBanner
							)
						}
					}
				}
			}
		}
	}
}
