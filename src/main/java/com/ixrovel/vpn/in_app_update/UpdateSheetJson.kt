/*
 * Supplies a fixed JSON text for an update prompt through a mutable companion property. Callers
 * can read or replace it without creating an instance.
 */
package com.ixrovel.vpn.in_app_update

class UpdateSheetJson {
    companion object {
        /**
         * The keys match the AppUpdateData field names except btn_txt, which this text leaves out.
         */
        public var updateJson : String = "\n             {\n" +
                "    \"app_version\": \"100\",\n" +
                "    \"app_version_name\": \"v 1.0.93\",\n" +
                "    \"main_heading\": \"User satisfaction is through the roof. The latest version is a hit !\",\n" +
                "    \"sub_heading\": \"Update the enjoy the new version.\",\n" +
                "    \"sub_head1\": \"Optimized interaction.\",\n" +
                "    \"sub_head2\": \"Improved app performance.\",\n" +
                "    \"sub_head3\": \"Fixed minor bugs.\",\n" +
                "    \"sub_head4\": \"Better user experience\"\n" +
                "   }\n" +
                "      "
    }
}
