/*
 * Draws a drawable resource as a tappable image that leads to the premium screen. A tap first
 * clears the settings flag in the shared BodySetViewModel, then asks the NavHostController for the
 * "PremiumScreen" route, so anything reading that flag sees it cleared before navigation starts.
 * Sizing is optional, and when given it is applied as a square.
 */
package com.ixrovel.vpn.compose.data

// Parked: the SetPremiumIcon duplicate (built copy from MainScreen.13, which goes to the "PremiumScreen" route); route "subs" mended to "PremiumScreen" here too.

import android.content.Context
import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import eligibility.AdEligibility
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch


 /**
  * Taps set the settings flag to false and then navigate to "PremiumScreen". Any widthAndHi of 0dp or less,
  * including the -1dp default, leaves the image at its intrinsic size.
  */
 @Composable
 fun SetPremiumIcon(nav_controller: NavHostController,bodySetViewModel: BodySetViewModel,
                    @DrawableRes  resId: Int,widthAndHi:Dp= (-1).dp){

     // Clickable is the outer modifier and size is chained after it, so the tappable area is
     // exactly the bounds the image ends up with, whether sized or intrinsic.
     var myModifier = Modifier.clickable { bodySetViewModel.setOpenSetting(false)
         nav_controller.navigate("PremiumScreen")}

     // size() sets width and height to the same value, and Image scales with its default Fit
     // content scale: a 48x24 drawable with widthAndHi = 24.dp sits in a 24x24 dp box and is drawn
     // 24x12 dp, centred vertically.
     myModifier = if(widthAndHi>0.dp){
         myModifier.size(widthAndHi)
     }else{
         myModifier
     }

     // With a null contentDescription, accessibility services get no label for this tappable
     // image.
     Image(
         painter = painterResource(resId), contentDescription = null, modifier = myModifier
     )

}
