/*
 * Checks that InitKfHelper.getKfConfigServer, called against the local server, fills the static
 * fields of UserInfoBean and URLConstant that other code reads. Before each test the Robolectric
 * application becomes BaseApp.instance, the seed student signs in, and the service addresses point
 * at the server. Each test then sets CurrentUser.GlobalGrade, and UserType where needed, to choose
 * the configuration before calling the helper. The expected values come from the server's seed
 * data.
 */
package com.zenreren.znbkk

import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseApp
import com.zenreren.znbkk.base.helper.BaseDataHelper
import com.zenreren.znbkk.base.initBaseInfo.InitKfHelper
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.URLConstant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InitKfHelperTest {

    @Before
    fun signIn() {
        BaseApp.instance = RuntimeEnvironment.getApplication()
        SignIn.student()
        SignIn.serviceAddresses()
    }

    @Test
    fun middleSchoolConfigurationFillsTheStatics() {
        // Grade K10 selects the middle-school configuration, whose class, province, teacher and
        // storage fields are checked below.
        CurrentUser.GlobalGrade = "K10"

        assertTrue(InitKfHelper.getKfConfigServer(SignIn.server().baseUrl()).blockingFirst())

        assertEquals("CC001", UserInfoBean.courseClassID)
        assertEquals("高一英语(1)班", UserInfoBean.CourseClassName)
        assertEquals("P11", UserInfoBean.provinceID)
        assertEquals("T001", UserInfoBean.teacherID)
        assertEquals("obs-znbk-local", UserInfoBean.bucketName)
        assertEquals("LGFTP_Android_CNT_Local", UserInfoBean.SysOBSRelativePathCNT)
        assertEquals("LGFTP_Android_ToC_Local", UserInfoBean.SysOBSRelativePathToC)
        assertEquals(SignIn.server().baseUrl(), URLConstant.URL_P10_STUDENT)
    }

    @Test
    fun collegeConfigurationOffersTheUpgradeExamOnlyWhereTheServerAllowsIt() {
        // Grade G1 with user type 2 selects the college configuration, which also sets KAOFU_URL
        // and the upgrade-exam flags.
        CurrentUser.GlobalGrade = "G1"
        CurrentUser.UserType = 2

        assertTrue(InitKfHelper.getKfConfigServer(SignIn.server().baseUrl()).blockingFirst())

        assertEquals(SignIn.server().baseUrl(), URLConstant.KAOFU_URL)
        assertEquals("LGFTP_Android_Answer_Local", UserInfoBean.SysOBSRelativePathToC)
        assertFalse(UserInfoBean.isBusinessEnglish)
        assertTrue(UserInfoBean.zsbIsCanMakePaper)
        assertTrue(BaseDataHelper.createSTrainingExamTypeBean().any { it.typeID == "S" })

        val school = SignIn.server().db.getAsJsonObject("znbkkSchools").getAsJsonObject("S0001")
        val provinces = school.get("ZsbProvinces")
        // Emptying the school's ZsbProvinces must make the same call return false and drop exam
        // type S. The finally block puts the seed array back, so later calls see the seed again.
        school.add("ZsbProvinces", com.google.gson.JsonArray())
        try {
            assertFalse(InitKfHelper.getKfConfigServer(SignIn.server().baseUrl()).blockingFirst())
            assertFalse(BaseDataHelper.createSTrainingExamTypeBean().any { it.typeID == "S" })
        } finally {
            school.add("ZsbProvinces", provinces)
        }
    }
}
