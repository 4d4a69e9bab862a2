/*
 * Builds two Jetpack Compose parts of a navigation drawer: a lazily drawn list of menu rows and a
 * header shown above it. DrawerBody holds no state of its own and reports each row tap through the
 * onItemClick callback, leaving navigation to the caller. DrawerHeader stacks a LottieSet and a
 * background image, adds a status line and, for premium users only, a badge row. It decides that
 * by calling AdEligibility.isPremiumUser with the given Context each time it composes.
 */
package com.ixrovel.vpn.compose.data

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.LottieSet
import com.ixrovel.vpn.compose.com.MenuItem
import eligibility.AdEligibility

/**
 * Each MenuItem becomes one row, in list order. The default style is white 16sp text in
 * FontFamily.fontSansFamily, and a caller can pass its own style in its place.
 */
@Composable
fun DrawerBody(
    items: List<MenuItem>,
    modifier: Modifier = Modifier,
    itemTextStyle: TextStyle = TextStyle(
        color = Color.White,
        fontSize = 16.sp,
        fontFamily = FontFamily.fontSansFamily
    ),
    onItemClick: (MenuItem) -> Unit
) {
    LazyColumn(
        // Taps on the list area outside the items do nothing
        modifier = modifier.clickable(onClick = {})
    ) {
        // The whole row, padding included, is the tap target. A tap on the icon or on the title
        // calls onItemClick with that row's item, and the 31dp start padding indents every row by
        // the same amount.
        items(items) { item ->
            Row(
                modifier = Modifier.clickable { onItemClick(item) }
                    .padding(start = 31.dp, top = 16.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The icon is always sized to 21dp by 21dp, whatever the size of the drawable.
                Image(
                    painter = painterResource(item.icon),
                    contentDescription = item.contentDescription,
                    modifier = Modifier
                        .width(21.dp)
                        .height(21.dp)
                )
                Spacer(modifier = Modifier.width(16.dp))
                // With weight(1f) the title takes the width left after the 21dp icon and the 16dp
                // spacer, so a long title wraps inside the row instead of pushing past its end.
                Text(
                    text = item.title,
                    style = itemTextStyle,
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 2.dp)
                )
            }
        }
    }
}


/**
 * Children are centered horizontally and stacked from the top, across the full width.
 */
@Composable
fun DrawerHeader(context: Context) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The Box draws its children in order, so the Image is drawn over what LottieSet draws.
        // Its 120dp top padding starts it 120dp below the Box top, so with a 180dp-tall animation
        // the image covers the lower 60dp.
        Box(
            modifier = Modifier
                .padding(top = 20.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            LottieSet(
                R.raw.drawer_anim,
                180.dp,
                180.dp,
            )

            Image(
                painter = painterResource(R.drawable.base_drawer),
                contentDescription = stringResource(R.string.cd_drawer_background),
                modifier = Modifier
                    .padding(top = 120.dp)
                    .width(180.dp)
                    .wrapContentHeight()
            )
        }

        Text(
            text = stringResource(R.string.you_are_protected),
            color = Color(0xffa3fff8),
            fontSize = 14.sp,
            fontFamily = FontFamily.fontSansFamily,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Black
        )

        // With no braces, the if governs only the Row. For non-premium users the row is not
        // composed at all, so the header is shorter.
        if (AdEligibility.isPremiumUser(context))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 8.dp, top = 30.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.group_10__1_),
                    contentDescription = "",
                    modifier = Modifier.wrapContentSize()
                )
                Spacer(modifier = Modifier.width(15.dp))
                // The color, fontSize, fontWeight and textAlign given as arguments take precedence
                // over the passed style, which here only sets the line height.
                Text(
                    text = stringResource(R.string.you_are_a_premium_user),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = TextStyle(lineHeight = TextUnit.Unspecified)
                )
            }
    }

}
