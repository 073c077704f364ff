/*
 * Gathers the app's shared constants in one class: backend request URLs and web page links made by
 * appending a path to SERVICE_URL, a few links on hosts of their own, server result codes,
 * broadcast and bundle keys, and log file names. Every field except isForeground is static final
 * and set from literals or from other such fields, so the compiler treats it as a constant and
 * copies its value into the classes that read it. isForeground is the only mutable state, a plain
 * static flag that any code can read or set. The class has no methods, so it sends no request and
 * checks nothing about the strings it holds.
 */
package com.garvemex.app.common;

/**
 * No constructor is declared and nothing here needs an instance; fields are read as Config.NAME.
 * Because the values are inlined where they are used, a changed URL reaches another class only
 * once that class is rebuilt as well.
 */
public class Config {

    /**
     * Broadcasts are matched on the action text, so a sender and any receiver filtering for this
     * action must use the identical string; reading this constant on both sides keeps them equal.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";//自定义接收推送消息广播
    /**用于接收推送消息*/
    public static final String KEY_MESSAGE = "message";
    /**用于明细页面list*/
    public static final String KEY_EXTRAS = "extras";

	/**现在程序运行是否在前台*/
	public static boolean isForeground = false;

	/**
	 * A relative fragment that begins with a separator and names no base directory, so it has to
	 * be appended to one; LOG_FILENAME then needs its own separator, giving base + "/log" + "/" +
	 * "log.txt", that is base/log/log.txt.
	 */
	public static final String LOG_DIRPATH = "/log";

	/**
	 * Holds only a file name with no directory part, so on its own it names no location; see
	 * LOG_DIRPATH for how the two join.
	 */
	public static final String LOG_FILENAME = "log.txt";

    /**
     * Kept as text, so version checks need care: String.compareTo orders by characters, which
     * would rank "1.10.0" below "1.9.0" because '1' sorts before '9'.
     */
    public static final String VERSION = "1.0.0";

    /**
     * A lower-case word; String.equals is case-sensitive, so a value compared against it must
     * match this exact spelling, and "Android" would not be equal.
     */
    public static final String PHONE_ANDROID = "android";


    /**
     * An int, unlike the string constants around it, so code needing it as text must convert it
     * first, for example with String.valueOf.
     */
    public static	final int IM_SDKAPPID = 0;

    /**
     * Base for most endpoints and pages below. It ends with a slash and the suffixes appended to
     * it here start without one, so joining gives a single separator; a suffix with a leading
     * slash would produce a double slash. Java rejects an initializer that names a static field
     * declared further down by its simple name, so this field has to stay above every constant
     * that uses it.
     */
    public static final String SERVICE_URL = "https://www.service-host.example/";

    /**
     * Not prefixed with SERVICE_URL and carrying no leading or trailing slash, so code that turns
     * it into a full address must supply the base and both separators itself.
     */
    public static final String CITYLIFE_IMAGE = "hdfsfile/image";

	/**
	 * Lives on a host separate from SERVICE_URL, so pointing SERVICE_URL at another server leaves
	 * this link where it was.
	 */
	public static final String DOLAEBUY = "https://shop.mall-host.example/";

	/**
	 * From here the page links are SERVICE_URL plus a static HTML path; the compiler folds each +
	 * into one literal, so no string is built at run time.
	 */
	public static final String MILEAGECARD = SERVICE_URL+"html5/app/agreement/mileageCard.html";

	public static final String PASSENGER = SERVICE_URL+"html5/app/agreement/passenger.html";

	public static final String TRIP = SERVICE_URL+"html5/app/agreement/trip.html";

	public static final String REFUND = SERVICE_URL+"html5/app/agreement/refund.html";


	/**
	 * Sits directly in the html5/app folder, while the passenger pages that follow live one level
	 * deeper in html5/app/chengke.
	 */
	public static final String CHUXING = SERVICE_URL+"html5/app/chuxing.html";


	public static final String PROCATION = SERVICE_URL+"html5/app/chengke/bulletin.html";


	/**
	 * CHENGKE1 to CHENGKE4 differ only in the digit of the file name; they are four separate
	 * constants, and nothing here maps a number to one of them.
	 */
	public static final String CHENGKE1 = SERVICE_URL+"html5/app/chengke/chengke1.html";


	public static final String CHENGKE2 = SERVICE_URL+"html5/app/chengke/chengke2.html";


	public static final String CHENGKE3 = SERVICE_URL+"html5/app/chengke/chengke3.html";


	public static final String CHENGKE4 = SERVICE_URL+"html5/app/chengke/chengke4.html";


	public static final String WITHCHILDREN = SERVICE_URL+"html5/app/withchildren.html";


	public static final String CHILD_TICKET_EXPLAIN = SERVICE_URL+"html5/app/childpiao.html";


	public static final String ID_CARD_EXPLAIN = SERVICE_URL+"html5/app/hejian.html";

	/**
	 * Both fuel-card pages share the html5/app/fuelCardre folder and differ only in file name.
	 */
	public static final String REFILL_CARD_PROTOCOL = SERVICE_URL+"html5/app/fuelCardre/refillCardProtocol.html";

	public static final String REFILLCARD_EXPLAIN = SERVICE_URL+"html5/app/fuelCardre/refillCardExplain.html";

	/**
	 * The three agreement pages from here share the html5/app/kedolaAgreement folder, so moving
	 * that folder on the server means editing all three strings.
	 */
	public static final String PRIVACYPOLICY = SERVICE_URL+"html5/app/kedolaAgreement/privacyPolicy.html";


	public static final String USERTOTREASURE = SERVICE_URL+"html5/app/kedolaAgreement/userToTreasure.html";


	public static final String USERSERVICE = SERVICE_URL+"html5/app/kedolaAgreement/userService.html";


//    火车 的web地址

	/**
	 * 登陆
	 */
	public static final String LOGIN = SERVICE_URL+"trainticketapi/api/trainTicket/trainAccountLogin";

	/**
	 * 获取汽车信号上的汽车图标
	 */
	public static final String FINDCARIMG = SERVICE_URL+"com/yxd/pris/kedolaopen/guest/findCarImg.action";

	/**
	 * 筛选地址
	 */
	public static final String QUERYLOCATIONLISTBYSTR = SERVICE_URL+"com/yxd/pris/kedolaopen/guest/searchLocationList.action";

	/**
	 * Same action name as QUERYLOCATIONLISTBYSTR above but under the special/ segment, so the two
	 * reach different handlers; swapping them changes which one answers.
	 */
	public static final String QUERYSPECIALLOCATIONLISTBYSTR = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/searchLocationList.action";

	/**
	 * 申请出发地及终到地筛选地址
	 */
	public static final String SPECIALLOCATIONSEARCHDATALIST = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/queryLocationSearchDataList.action";

	/**
	 * 申请出发地及终到地/班次排序数据
	 */
	public static final String SPECIALLOCATIONBYID = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/queryLocationById.action";


	/**
	 * 首页常用位置
	 */
	public static final String SPECIAHOMELOCATIONLIST = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/queryHomeDataList.action";

	public static final String QUERYOPENEDLIST = SERVICE_URL+"com/yxd/pris/kedolaopen/guest/queryDistingOpenCity.action";

	/**
	 * 开通城市列表
	 */
	public static final String QUERYCITYAREACODE = SERVICE_URL+"com/yxd/pris/kedolaopen/guest/queryCityAreaCode.action";

	/**
	 * 获取下单城市所有聊天消息
	 */
	public static final String QUERYMYMESSAGELIST = SERVICE_URL+"com/yxd/pris/kedolaopen/guest/queryMyMessageList.action";


	/**
	 * Lives under the same tPubCommonPassenger path as UPDATECOMMONPASSENGER below, but without
	 * the v1 segment that the update call carries, so a version segment cannot be assumed for this
	 * resource.
	 */
	public static final String DELETE12306LIST = SERVICE_URL+"pubserviceapi/api/tPubCommonPassenger/deleteTrainPassenger";

	public static final String UPDATECOMMONPASSENGER = SERVICE_URL+"pubserviceapi/api/tPubCommonPassenger/v1/updateCommonpassenger";

	/**
	 * 新增12306乘机人
	 **/
	public static final String ADDTRAINPASSENGELIST = SERVICE_URL + "pubserviceapi/api/tPubCommonPassenger/addTrainPassengers";

	/**
	 * 查询12306乘机人
	 */
	public static final String QUERYTRAINPASSENGELIST = SERVICE_URL + "pubserviceapi/api/tPubCommonPassenger/selelctTrainCommonpassenger";

	/**
	 * 查询12306基础数据
	 */
	public static final String QUERYTRAINBASEDATAACTION = SERVICE_URL + "trainticketapi/api/trainTicket/selectTrainDaseData";

	/**
	 * 验证是都是登陆状态
	 */
	public static final String CHECK_PHONE_NUMBER = SERVICE_URL+"trainticketapi/api/trainTicket/trainAccountVerif";

	/**
	 * Under special/guest, while CHECKTICKETCONTROL on the next constant is under guest alone; the
	 * two differ in both path and action name.
	 */
	public static final String CHECKTICKET = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/checkTicket.action";

	public static final String CHECKTICKETCONTROL = SERVICE_URL+"com/yxd/pris/kedolaopen/guest/checkTicketControl.action";

	public static final String PLACEANORDER = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/placeAnOrder.action";

	public static final String RECHARGECARDPACKAGE = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/addRechargeCardPackage.action";

	public static final String CARDBALANCEPAYMENT = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/mileageCardBalancePayment.action";

	public static final String  QUERYCARDYNAMIC = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/queryCarDynamic.action";

	/**
	 * The action segment, doCardPackPayOrder, does not match the field name, so searching the code
	 * for that action name finds this field only by its value.
	 */
	public static final  String PAYMILEAGEBYOVERAGE = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/doCardPackPayOrder.action";

	/**
	 * 取消订单
	 */
	public static final  String CANCLEORDER = SERVICE_URL+"com/yxd/pris/kedolaopen/guest/cancleOrder.action";

	/**
	 * Under the common/ segment rather than guest/, like CALLPHONE, UPDATE and UPLOADGPSINFO.
	 */
	public static final String TOUNIONPAY = SERVICE_URL+"com/yxd/pris/kedolaopen/common/toUnionPay.action";

	/**
	 * 微信app支付
	 */
	public static final String WEIXINAPPPAY = SERVICE_URL+"com/hy/cpt/biz/payment/wxapppay/weixinAppPay.action";

	/**
	 * 支付宝支付
	 */
	public static final String TOALIPAYAPP = SERVICE_URL+"com/hy/cpt/biz/payment/alipayapp/toAlipayApp.action";



	/**
	 * Ends in the same discount/v1/queryDiscountList path as QUERYCARDDISCOUNTLIST, but under the
	 * chainapi service rather than pubserviceapi, so despite the matching action the two reach
	 * different services.
	 */
	public static final String QUERYDISCOUNTLIST = SERVICE_URL+"chainapi/api/discount/v1/queryDiscountList";

	//	服务中心相关接口##################

	/**
	 * 第三方登陆
	 */
	public static final String THIRDLOGIN = SERVICE_URL+"pubserviceapi/api/tPubMember/thirdLogin";

	/**
	 * 服务中心账号登陆
	 */
	public static final String USERLOGIN = SERVICE_URL+"pubserviceapi/api/tPubMember/guestUserLogin";

	/**
	 * 乘客账号登陆
	 */
	public static final String AUTOMATICLOGIN = SERVICE_URL+"com/yxd/pris/kedolaopen/guest/automaticLogin.action";

	/**
	 * 乘客账号登陆
	 */
	public static final String GUESTPHONESINCODELOGIN = SERVICE_URL + "pubserviceapi/api/tPubMember/guestPhoneSinCodeLogin";

	/**
	 * Shares the tPubMember path with the login actions above and differs from them only in its
	 * final segment.
	 */
	public static final String ISLOGIN = SERVICE_URL+"pubserviceapi/api/tPubMember/isLogin";

	/**
	 * 获取认证码
	 */
	public static final String GETCERTIFY_CODE = SERVICE_URL+"pubserviceapi/api/smsVerificationCode/getSmsVerificationCodeApp";

	public static final String SPECIALIKESHIFDATALIST = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/queryLikeShiftDataList.action";

	/**
	 * Sits under imageVerificationCode, not the smsVerificationCode path that GETCERTIFY_CODE
	 * uses.
	 */
	public static final String CHECKPHONESING = SERVICE_URL+"pubserviceapi/api/imageVerificationCode/checkPhoneSing";

	public static final String DETAILSPECIALORDER = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/detailSpecialOrder.action";


	/**
	 * Uses the trainticket segment of the .action paths, not the separate trainticketapi service
	 * that most train constants point to.
	 */
	public static final String QUERYTRAINPREMISEDATE = SERVICE_URL+"com/yxd/pris/kedolaopen/trainticket/queryTrainPremiseDate.action";

	public static final String ORDERTICKET = SERVICE_URL+"com/yxd/pris/kedolaopen/guest/orderTicket.action";

	/**
	 * The same payOrderByOverage action also appears under special/guest in
	 * SPECIALPAYORDERBYOVERAGE and under buscharter in BC_PAYORDERBYOVERAGE; only the middle
	 * segment picks the handler.
	 */
	public static final String PAYORDERBYOVERAGE = SERVICE_URL+"com/yxd/pris/kedolaopen/guest/payOrderByOverage.action";

	/**
	 * 详情
	 */
	public static final String DETAILESTATIONORDER = SERVICE_URL+"com/yxd/pris/kedolaopen/guest/detailEStationOrder.action";

	/**
	 * 详情
	 */
	public static final String DETAILETICKET = SERVICE_URL + "com/yxd/pris/kedolaopen/guest/detailETicket.action";

	/**
	 * Sits directly under a payment segment instead of the guest paths the other pay-by-overage
	 * actions use, so it reaches a different handler despite the similar name.
	 */
	public static final String EPAYORDERBYOVERAGE = SERVICE_URL +"com/yxd/pris/payment/ePayOrderByOverage.action";

	/**
	 * QUERYSPECIALSHIFTDEPOTLIST and QUERYSPECIALLINEDEPOTLIST share special/guest and differ only
	 * by Shift versus Line in the action name.
	 */
	public static final String QUERYSPECIALSHIFTDEPOTLIST = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/querySpecialShiftDepotList.action";

	public static final String QUERYSPECIALLINEDEPOTLIST = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/querySpecialLineDepotList.action";

	/**
	 * A static HTML page, though declared among request actions; it loads from the same
	 * SERVICE_URL host as they do.
	 */
	public static final String ZHUCE = SERVICE_URL+"html5/app/chengke/zhuce.html";

	public static final String SPECIALTIMEDIFFERENT = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/queryTimeDifferent.action";


	/**
	 * 申请地址首页
	 */
	public static final String SPECIALOCATIONLIST = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/queryLocationList.action";

	/**
	 * 热门城市
	 */
	public static final String SPECIALTOPICLOCATIONLIST = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/queryTopicLocationList.action";

	public static final String SPECIALREFUNDRULES = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/queryRefundRules.action";

	public static final String SPECIALSHIFTLIST = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/queryShiftList.action";

	/**
	 * Despite the short name, the value is the autoRenew action under common/, so a search for
	 * that action leads here.
	 */
	public static final String UPDATE = SERVICE_URL+"com/yxd/pris/kedolaopen/common/autoRenew.action";

	/**
	 * 退款
	 */
	public static final String SPECIALRETURNOMONEYACTION = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/queryReturnMoney.action";

	/**
	 * 分享
	 */
	public static final String SPECIALSHAREADDRESS = SERVICE_URL+"pubserviceapi/api/tPubShare/selectShareAddress";

	public static final String SPECIALRETURNORDER = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/returnOrder.action";

	public static final String  SPECIALPAYORDERBYOVERAGE = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/payOrderByOverage.action";

	/**
	 * Reaches the same cancleOrder action name as CANCLEORDER, but under special/guest rather than
	 * guest, so the two cancel through different handlers.
	 */
	public static final String  SPECIALCANCELORDER = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/cancleOrder.action";

	public static final String  CALLPHONE = SERVICE_URL+"com/yxd/pris/kedolaopen/common/callPhone.action";

	public static final String SPECIALADDCOLLECTION = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/addCollection.action";

	/**
	 * 取消收藏
	 */
	public static final String CANCLECOLLECTION = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/cancleCollection.action";

	/**
	 * Together with SPECIALADDCOLLECTION and CANCLECOLLECTION it forms the add, cancel and query
	 * trio for collections, all under special/guest.
	 */
	public static final String QUERYCOLLECTION = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/queryCollection.action";

	public static final String CREATETRIP = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/createTrip.action";

	public static final String QUERYFIGHTALONELIST = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/queryFightAloneList.action";


	public static final String QUERYCARDDISCOUNTLIST = SERVICE_URL+"pubserviceapi/api/discount/v1/queryDiscountList";

	/**
	 * 查询优惠券
	 */
	public static final String QUERYCOUPONLIST = SERVICE_URL+"pubserviceapi/api/tPubCoupon/queryCouponList";

	/**
	 * CHECKCOUPONUSE and FREERIDECHECKCOUPONUSE end in the same checkCouponUse name, yet one is a
	 * pubserviceapi path and the other a hitch/guest .action path, so they are not
	 * interchangeable.
	 */
	public static final String CHECKCOUPONUSE = SERVICE_URL+"pubserviceapi/api/tPubCoupon/checkCouponUse";

	public static final String FREERIDECHECKCOUPONUSE = SERVICE_URL+"com/yxd/pris/kedolaopen/hitch/guest/checkCouponUse.action";

	/**
	 * A login path under vbusiness rather than an api/ or .action route; no other constant here
	 * uses that prefix.
	 */
	public static final String VBUSINESS = SERVICE_URL+"vbusiness/login";

	/**
	 * 查询汇移等级
	 */
	public static final String QUERYLEVELLIST = SERVICE_URL+"chainapi/api/chain/level/v1/queryLevelList";

	/**
	 * 查询提货记录
	 */
	public static final String QUERYHATCHSERIAL = SERVICE_URL+"chainapi/api/chain/member/v1/queryHatchSerial";

	/**
	 * The path repeats the chain segment, chain/chain/v1, unlike its chainapi neighbours; keep
	 * that text as it stands when editing.
	 */
	public static final String COLLECTHATCH = SERVICE_URL+"chainapi/api/chain/chain/v1/collectHatch";

	/**
	 * 提货记录
	 */
	public static final String QUERYNOTESERIALLIST = SERVICE_URL+"chainapi/api/chain/note/v1/queryNoteSerialList";

	/**
	 * 车程0提单记录
	 */
	public static final String QUERYNOTELIST = SERVICE_URL+"chainapi/api/chain/note/v1/queryNoteList";

	/**
	 * 立即支付
	 */
	public static final String PAYLEVEL = SERVICE_URL+"chainapi/api/chain/level/v1/payLevel";

	/**
	 * 升级汇移等级进入之后的接口
	 */
	public static final String SELECTMEMBERVIPINFO = SERVICE_URL+"chainapi/api/chain/level/v1/selectMemberVipInfo";


	/**
	 * 查询汇移币兑换币列表
	 */
	public static final String QUERYCHAINORENUMSERIAL = SERVICE_URL+"chainapi/api/chain/ore/v1/queryChainOreNumSerial";

	/**
	 * 查询汇移币兑换币列表(提汇移币)
	 */
	public static final String QUERYEXTRACTCHAINSERIALNEW = SERVICE_URL+"chainapi/api/chain/ore/v1_1/queryChainOreNumSerial";

	/**
	 * 转让汇移币
	 */
	public static final String BUYTOPUPBYORE = SERVICE_URL+"chainapi/api/chain/ore/v1/buyTopUpByOre";


	/**
	 * Despite the name, the value is the plane-ticket insurance list path queryPsgInsList, not one
	 * of the tPubCommonPassenger paths the other passenger constants use.
	 */
	public static final String QUERYPASSENGER = SERVICE_URL+"planeticketapi/api/planeTicketInsurance/v1/queryPsgInsList";


	/**
	 * 获取活动规则
	 */
	public static final String SELECTPUBACTIVITYRULE = SERVICE_URL+"pubserviceapi/api/TPubActivityRule/v1/selectPubActivityRule";

	public static final String QUERYDOTURN = SERVICE_URL+"pubserviceapi/api/point/v1/doTurn";

	public static final String QUERYSIGNNUMS = SERVICE_URL+"pubserviceapi/api/point/v1/querySignNums";

	/**
	 * Uses the v1_1 segment while the neighbouring point actions use v1, so versions are chosen
	 * per action rather than per service.
	 */
	public static final String QUERYISSIGN = SERVICE_URL+"pubserviceapi/api/point/v1_1/isSign";

	public static final String QUERYBAGCOUPONLIST = SERVICE_URL+"operateapi/api/coupon/v1/queryBagCouponList";

	/**
	 * QUERYMEMBERBAGSLIST, ADDMEMBERBAGS and EDITMEMBERBAGS share the tpubmemberbags/v1 path,
	 * whose resource name is all lower-case, unlike the tPub-prefixed paths elsewhere.
	 */
	public static final String QUERYMEMBERBAGSLIST = SERVICE_URL+"pubserviceapi/api/tpubmemberbags/v1/queryMemberBagsList";

	public static final String ADDMEMBERBAGS = SERVICE_URL+"pubserviceapi/api/tpubmemberbags/v1/addMemberBags";

	public static final String EDITMEMBERBAGS = SERVICE_URL+"pubserviceapi/api/tpubmemberbags/v1/editMemberBags";


	public static final String QUERYCHAINURLLIST = SERVICE_URL+"chainapi/api/chain/url/v1/queryChainUrlList";

	public static final String QUERYEXECBUSCODEINFO = SERVICE_URL+"com/yxd/pris/kedolaopen/guest/queryExecBusCodeInfo.action";

	/**
	 * The mallonlineapi paths go straight to activity/, member/, home/ or product/ with no api/
	 * segment, unlike the chainapi and pubserviceapi prefixes.
	 */
	public static final String QUERYSECKILLACTIVITYLIST = SERVICE_URL+"mallonlineapi/activity/querySeckillActivityList";

	public static final String QUERYSPECIALTYPROLIST = SERVICE_URL+"mallonlineapi/activity/querySpecialtyProList";

	/**
	 * 抽奖活动
	 */
	public static final String QUERYDRAWASSETLIST = SERVICE_URL+"chainapi/api/chain/asset/v1/queryDrawAssetList";

	/**
	 * 抽奖记录添加
	 */
	public static final String DRAWCHAINURLLIST = SERVICE_URL+"chainapi/api/chain/url/v1/drawChainUrlList";

	/**
	 * Pairs with QUERYEXECBUSCODEINFO: both sit under guest and differ only in List versus Info.
	 */
	public static final String QUERYEXECBUSCODELIST = SERVICE_URL+"com/yxd/pris/kedolaopen/guest/queryExecBusCodeList.action";

	/**
	 * Sits under guest, while the related UPLOADGPSINFO on the next constant sits under common.
	 */
	public static final String QUERYDRIVERGPSINFO = SERVICE_URL+"com/yxd/pris/kedolaopen/guest/queryDriverGpsInfo.action";

	public static final String UPLOADGPSINFO = SERVICE_URL+"com/yxd/pris/kedolaopen/common/upLoadGpsInfo.action";

	public static final String QUERYEBCDEPOTPRICE = SERVICE_URL+"com/yxd/pris/kedolaopen/guest/queryEbcDepotPrice.action";

	/**
	 * 评价数据
	 */
	public static final String ADDSUGGESTINFO = SERVICE_URL+"pubserviceapi/api/tPubCompl/addSuggestInfo";


	public static final String CANCLEBANKCARD = SERVICE_URL+"chainapi/api/chain/ore/v1/cancleBankCard";

	public static final String QUERYINSUERLIST = SERVICE_URL+"pubserviceapi/api/tCmptInsureType/queryInsuerList";

	public static final String QUERYRECHARGEINFO = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/queryRechargeInfo.action";

	/**
	 * NEWTIDCARDAPPEAL and QUERYIDCARDAPPEAL share the tPubIdcardAppeal path, one an insert action
	 * and the other a query action.
	 */
	public static final String NEWTIDCARDAPPEAL = SERVICE_URL+"pubserviceapi/api/tPubIdcardAppeal/insertTPubIdcardAppeal";

	public static final String QUERYIDCARDAPPEAL = SERVICE_URL+"pubserviceapi/api/tPubIdcardAppeal/queryIdCardAppeal";

	public static final String ALLOWPAYCOUNT = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/queryAllowPayCount.action";

	/**
	 * One of the openapi actions, with ORDER_DETAIL_QUERY, ORDER_INFO_QR, QUERY_TICKET_BY_BCBH,
	 * ORDER_CANCEL, QUERYLIMITOVERBYIDS, DEPOT_QUERY_BYNAME and ADD_ORDER; these skip the
	 * kedolaopen segment the guest actions use.
	 */
	public static final String QUERYALLTICKET = SERVICE_URL+"com/yxd/pris/openapi/queryAllTicket.action";

	/**
	 * 票务详情
	 */
	public static final String ORDER_DETAIL_QUERY = SERVICE_URL+"com/yxd/pris/openapi/orderDetail.action";

	public static final String PAYMENTCHECK = SERVICE_URL+"com/yxd/pris/kedolaopen/special/guest/paymentCheck.action";


	/**
	 * 获取账户余额
	 */
	public static final String SELECTPAYMENTACCOUNT = SERVICE_URL+"pubserviceapi/api/tPubMemberProperty/selectMemberProperty";

	/**
	 * 添加账户余额
	 */
	public static final String ADDPAYMENTACCOUNT = SERVICE_URL+"pubserviceapi/api/tPubMemberProperty/addMemberProperty";

	/**
	 * 修改账户余额
	 */
	public static final String ADDPAYMENTACCOUNTUPDATE = SERVICE_URL+"pubserviceapi/api/tPubMemberPropertyApply/addMemberPropertyApply";

	/**
	 * 查询乘客
	 */
	public static final String QUERYPASSENGELIST = SERVICE_URL+"pubserviceapi/api/tPubCommonPassenger/v1/selelctCommonpassenger";

	/**
	 * Despite the Student prefix, the value is the unversioned queryPassengeList action, distinct
	 * from the v1 selelctCommonpassenger action in QUERYPASSENGELIST.
	 */
	public static final String STUDENTQUERYPASSENGELIST = SERVICE_URL+"pubserviceapi/api/tPubCommonPassenger/queryPassengeList";

	/**
	 * 删除乘客
	 */
	public static final String DELETEPASSENGELIST = SERVICE_URL+"pubserviceapi/api/tPubCommonPassenger/v1/deleteCommonpassenger";

	/**
	 * 新增乘客
	 */
	public static final String ADDPASSENGELIST = SERVICE_URL+"pubserviceapi/api/tPubCommonPassenger/v1/addCommonpassenger";

	/**
	 * The unversioned addPassengeList action, distinct from the v1 addCommonpassenger action in
	 * ADDPASSENGELIST; the two are separate server routes.
	 */
	public static final String ADD_COMMON_USER = SERVICE_URL+"pubserviceapi/api/tPubCommonPassenger/addPassengeList";

	/**
	 * 修改乘客
	 */
	public static final String MODIFYPASSENGELIST = SERVICE_URL+"pubserviceapi/api/tPubCommonPassenger/modifyPassengeList";

	/**
	 * The pay-password actions from here, forget, check, set and modify, all sit under tPubMember
	 * without a version segment.
	 */
	public static final String FORGETPAYPASSWORD = SERVICE_URL+"pubserviceapi/api/tPubMember/forgetPayPassword";

	/**
	 * 验证支付密码是否正确
	 */
	public static final String CHECKPAYPASSWORD = SERVICE_URL+"pubserviceapi/api/tPubMember/checkPayPassword";

	/**
	 * 设置支付密码
	 */
	public static final String SETPAYPASSWORD = SERVICE_URL+"pubserviceapi/api/tPubMember/setPayPassword";

	public static final String MODIFYPAYPASSWORD = SERVICE_URL+"pubserviceapi/api/tPubMember/modifyPayPassword";

	/**
	 * 验证原始密码
	 */
	public static final String MODIFYGUESTPASSWORD = SERVICE_URL+"pubserviceapi/api/tPubMember/modifyGuestPassword";

	/**
	 * 修改验证原始手机号
	 */
	public static final String MODIFYGUESTPHONE = SERVICE_URL+"pubserviceapi/api/tPubMember/modifyGuestPhone";

	/**
	 * 绑定新的手机号
	 */
	public static final String MODIFYGUESTINFO = SERVICE_URL+"pubserviceapi/api/tPubMember/modifyGuestInfo";

	/**
	 * 设置登陆密码
	 */
	public static final String SET_LOGIN_PASSWORD = SERVICE_URL+"pubserviceapi/api/tPubMember/setGuestLoginPassword";

	/**
	 * 获取个人消息
	 */
	public static final String GUESTINFO = SERVICE_URL+"pubserviceapi/api/tPubMember/detailGuestInfo";

	public static final String GETMYPROMOCODE = SERVICE_URL+"pubserviceapi/api/tPubMember/getMyPromoCode";

	public static final String SELECTAPPLYTYPEANDCODE = SERVICE_URL+"pubserviceapi/api/tPubMember/selectApplyTypeAndCode";

	/**
	 * 获取收款账户
	 */
	public static final String SELECTWEGACCOUNTINFO = SERVICE_URL+"pubserviceapi/api/wegaccount/v1/selectWegAccountInfo";

	/**
	 * 更新收款账户
	 */
	public static final String UPDATEWEGACCOUNTINFO = SERVICE_URL+"pubserviceapi/api/wegaccount/v1/updateWegAccountInfo";

	/**
	 * 添加收款账户
	 */
	public static final String ADDWEGACCOUNTINFO = SERVICE_URL+"pubserviceapi/api/wegaccount/v1/addWegAccountInfo";


	/**
	 * 充值
	 */
	public static final String UPLOADRECHARGEINFO = SERVICE_URL+"pubserviceapi/api/tpubTopUp/v1/uploadRechargeInfo";

	/**
	 * 任意金额充值
	 */
	public static final String ARBITRARILYRECHARGEINFO = SERVICE_URL+"pubserviceapi/api/tpubTopUp/v1_1/uploadRechargeInfo";

	/**
	 * 我的钱包查询
	 */
	public static final String QUERYMYPURSEINFO = SERVICE_URL+"pubserviceapi/api/tpubTopUp/queryMyPurseInfo";

	/**
	 * 充值明细
	 */
	public static final String QUERYTOUPLIST = SERVICE_URL+"pubserviceapi/api/tpubTopUp/queryToUpList";

	/**
	 * 查询民族
	 */
	public static final String QUERYNATIONALITYLIST = SERVICE_URL+"pubserviceapi/api/tPubNationality/v1/queryNationalityList";

	/**
	 * 查询常住
	 */
	public static final String QUERYHOTENATIONALITY = SERVICE_URL+"pubserviceapi/api/tPubNationality/v1/queryHoteNationality";

	/**
	 *查询火车票
	 */
	public static final String QUERYTRAINSTUSEAT = SERVICE_URL+"trainticketapi/api/trainSearch/queryTrainStuSeat";

	/**
	 * 购买支票
	 */
	public static final String BUYTYB = SERVICE_URL+"darenapi/api/account/buyTYB";

	/**
	 * 提现
	 */
	public static final String CASH = SERVICE_URL+"darenapi/api/account/cash";

	/**
	 * 支票明细
	 */
	public static final String GETTYBPROFITPAGELIST = SERVICE_URL+"darenapi/api/darenInfo/getTybProfitPageList";

	/**
	 * Under account, beside BUYTYB and CASH, while the cash log list on the next constant uses the
	 * cashcard path instead.
	 */
	public static final String VALIDCASHTIMES = SERVICE_URL+"darenapi/api/account/validCashTimes";
	/**
	 * 提现记录
	 */
	public static final String GETCASHLOGPAGELIST = SERVICE_URL+"darenapi/api/cashcard/getCashLogPageList";



	//----------------------------------------------------------------------------------------------------------------------//


	public static final String INTERNATIONAL_EMAIL = "email";

	/**
	 * 注册
	 */
	public static final String REGISTRATION =  SERVICE_URL+"html5/index.html#/tab/registration";

	/**
	 * The text after # is a client-side route; browsers do not send the fragment to the server, so
	 * the page's own script picks the view, as with REGISTRATION above.
	 */
	public static final String SINCERELYAGENT = SERVICE_URL+"html5/index.html#/tab/activity/description/sincerelyAgents";

	/**
	 * VIPFLIGHTPAYMENT and CHAINAPPPAYMENT hold identical text and so reach one endpoint; editing
	 * one leaves the other unchanged.
	 */
	public static final String VIPFLIGHTPAYMENT = SERVICE_URL+"chainapi/api/payment/toAppPayment";

	public static final String CHAINAPPPAYMENT = SERVICE_URL+"chainapi/api/payment/toAppPayment";

	/**
	 * 机票结银联支付
	 */
	public static final String FLIGHTPAYMENT = SERVICE_URL+"planeticketapi/api/payment/toAppPayment";

	/**
	 * QUERYFULECARDLIST, QUERYSHOPLEVELLIST, QUERYFULECHARGELIST, QUERYFULEPLANLIST and
	 * QUERYFULEPARAM sit under fule/v1, while the fuel order actions add an order/ segment.
	 */
	public static final String QUERYFULECARDLIST = SERVICE_URL+"shopapi/api/fule/v1/queryFuleCardList";

	/**
	 * Same queryLevelList action name as QUERYLEVELLIST, but under shopapi rather than chainapi.
	 */
	public static final String QUERYSHOPLEVELLIST = SERVICE_URL+"shopapi/api/fule/v1/queryLevelList";

	public static final String QUERYORDERFULELIST = SERVICE_URL+"shopapi/api/fule/order/v1/queryOrderFuleList";

	/**
	 * 查询加油卡以及地方
	 */
	public static final String QUERYFULECHARGELIST = SERVICE_URL+"shopapi/api/fule/v1/queryFuleChargeList";

	/**
	 * 加油卡计划列表
	 */
	public static final String QUERYFULEPLANLIST= SERVICE_URL+"shopapi/api/fule/v1/queryFulePlanList";


	/**
	 * 加油卡计划列表
	 */
	public static final String QUERYFULEPLANBYORDERLIST= SERVICE_URL+"shopapi/api/fule/order/v1/queryFulePlanByOrderList";

	public static final String QUERYFULEPARAM = SERVICE_URL+"shopapi/api/fule/v1/queryFuleParam";

	public static final String TAKECARD = SERVICE_URL+"shopapi/api/fule/order/v1/takeCard";


	/**
	 * The result codes from here are six-digit strings, not ints, so a server reply must be
	 * compared with equals rather than ==; parsing one to a number drops leading zeros, turning
	 * "000000" into 0.
	 */
	public static final String FAILD_CODE = "999999";
	/**
	 * 登录失效的code
	 */
	public static final String LOGIN_FAILED_CODE = "511403";
	/**
	 * 错误的token
	 */
	public static final String WRONG_CODE = "511422";
	/**
	 * 异地登录
	 */
	public static final String NONE_CODE = "511419";
	/**
	 * 系统维护
	 */
	public static final String MAINTAIN_CODE = "511418";
	/**
	 * 返回成功的
	 */
	public static final String CODE = "000000";

	/**
	 * A word rather than a digit string, so it can never equal any of the result codes above.
	 */
	public static final String NET_ONERROR = "onError";

	/**
	 * airticketapi and planeticketapi are separate services with overlapping action names;
	 * deleteOrder, for example, appears under both as DELETEORDER and PLANEDELETEORDER, so the
	 * prefix must travel with the action.
	 */
	public static final String QUERYCHANGELOGDETAIL = SERVICE_URL+"airticketapi/api/airTicketChange/v1/queryChangeLogDetail";

	/**
	 * 查询退票
	 */
	public static final String QUERYRETURNLOGDETAIL = SERVICE_URL+"airticketapi/api/airTicketReturn/v1/queryReturnLogDetail";

	public static final String QUERYEXPENSEPROOF = SERVICE_URL+"planeticketapi/api/expenseProof/v1/queryExpenseProof";

	public static final String PLANEDELETEORDER = SERVICE_URL+"planeticketapi/api/planeTicketChange/deleteOrder";

	/**
	 * 添加凭证
	 */
	public static final String PLANEMODIFYEXPENSEPROOF = SERVICE_URL+"planeticketapi/api/expenseProof/v1/modifyExpenseProof";

	/**
	 * Shares the placeAnOrder action name with PLACEANORDER, but is the v2 airticketapi path
	 * rather than the special/guest .action one.
	 */
	public static final String INTERNATIONALPLACEANORDER = SERVICE_URL+"airticketapi/api/airTicketOrder/v2/placeAnOrder";

	/**
	 * 机票退票
	 */
	public static final String INTERNATIONALREFUNDTICKET = SERVICE_URL+"airticketapi/api/airTicketReturn/v1/refundTicket";

	/**
	 * 查询退票原因
	 */
	public static final String INTERNATIONALQUERYREASONLIST = SERVICE_URL+"airticketapi/api/airTicketReturn/v1/queryReturnDetai";

	/**
	 * 国际校验乘机人
	 */
	public static final String INTERNATIONALEDITORDER = SERVICE_URL+"airticketapi/api/airTicketOrder/v1/editOrder";


	/**
	 * 国际查询支付方式改签
	 */
	public static final String INTERNATIONALQUERYCHANGEPAYINFO = SERVICE_URL+"airticketapi/api/airTicketOrder/v1/queryChangePayInfo";


	/**
	 * 国际查询支付方式
	 */
	public static final String INTERNATIONALQUERYPAYINFO = SERVICE_URL+"airticketapi/api/airTicketOrder/v1/queryPayInfo";

	public static final String QUERYEXPENSEPAYINFO = SERVICE_URL+"airticketapi/api/airTicketOrder/v1/queryExpensePayInfo";

	/**
	 * 国际结单
	 */
	public static final String INTERNATIONALPAYCHANGEBYBALANCE = SERVICE_URL+"airticketapi/api/airTicketPay/v1/payChangeByBalance";

	/**
	 * 国际结单
	 */
	public static final String INTERNATIONALPAYORDERBYBALANCE = SERVICE_URL+"airticketapi/api/airTicketPay/v1_1/payOrderByBalance";

	/**
	 * Uses v1 while the neighbouring payOrderByBalance call uses v1_1; versions are set per path,
	 * so changing one leaves the others as they are.
	 */
	public static final String PAYEXPENSEBYBALANCE = SERVICE_URL+"airticketapi/api/airTicketPay/v1/payExpenseByBalance";


	/**
	 * 国际结单
	 */
	public static final String INTERNATIONALFLIGHTPAYMENT = SERVICE_URL+"airticketapi/api/payment/toAppPayment";


	/**
	 * 校验改签乘机人
	 */
	public static final String NOCHANGEGUESTLIST = SERVICE_URL+"planeticketapi/api/planeTicketChange/v2/noChangeGuestList";

	/**
	 * 中转国际查询出发时间,筛选舱位
	 */
	public static final String SEARCHCABINLIST = SERVICE_URL+"airticketapi/api/airTicketQuery/v1/searchCabinList";

	/**
	 * 查询订单详情国际
	 */
	public static final String QUERYAIRORDERDETAILS = SERVICE_URL+"airticketapi/api/airTicketOrder/v1/queryAirOrderDetails";

	/**
	 * 中转国际查询航班列表
	 */
	public static final String SEARCHMANYCABINLIST = SERVICE_URL+"airticketapi/api/airTicketQuery/v1/searchManyCabinList";

	public static final String COMMITORDERHELP = SERVICE_URL+"airticketapi/api/airTicketOrder/v1/commitOrderHelp";


	/**
	 * A planeticketapi path placed among airticketapi ones; its prefix differs from its
	 * neighbours'.
	 */
	public static final String CHOOSEDEPARTDATE = SERVICE_URL+"planeticketapi/api/planeTicketQuery/v1/chooseDepartDate";

	public static final String QUERYCHOOSECITY = SERVICE_URL+"airticketapi/api/airTicketQuery/v1/chooseCity";

	public static final String QUERYORDERHELP = SERVICE_URL+"airticketapi/api/airTicketOrder/v1/queryOrderHelp";

	/**
	 * 发送邮件
	 */
	public static final String APPLYEMAILEXPENSE = SERVICE_URL+"airticketapi/api/airTicketOrder/v1/applyEmailExpense";

	/**
	 * 删除
	 */
	public static final String DELETEORDER = SERVICE_URL+"airticketapi/api/airTicketOrder/v1/deleteOrder";

	/**
	 * 国际取消
	 */
	public static final String CANCELORDER = SERVICE_URL+"airticketapi/api/airTicketOrder/v1/cancelOrder";

	public static final String QUERYPAYDATA = SERVICE_URL+"planeticketapi/api/planeTicketOrder/v1/qeuryFlighsOrderPayInfo";


	/**
	 * The v2 airticketapi flight search; SEARCHFLIGHTLIST further down is the separate v1_1
	 * planeticketapi search.
	 */
	public static final String SEARCHINTERNATINALFLIGHTLIST = SERVICE_URL+"airticketapi/api/airTicketQuery/v2/searchFlightList";

	/**
	 * 国内结单
	 */
	public static final String PAYFORORDER = SERVICE_URL+"planeticketapi/api/planeTicketPay/v1_2/payForOrder";

	public static final String QUERYSENDADDRESSANDMODE = SERVICE_URL+"airticketapi/api/airTicketQuery/v1/querySendAddressAndMode";

	/**
	 * Despite the name, this is airticketapi's updateSendAddressAndMode, the update counterpart of
	 * QUERYSENDADDRESSANDMODE above; the planeticketapi modifyExpenseProof action is
	 * PLANEMODIFYEXPENSEPROOF.
	 */
	public static final String MODIFYEXPENSEPROOF = SERVICE_URL+"airticketapi/api/airTicketQuery/v1/updateSendAddressAndMode";



	public static final String SEARCHCABINPRICELIST = SERVICE_URL+"airticketapi/api/airTicketQuery/v1/searchCabinPriceList";

	public static final String PAYFOREXPENDSEPROOF = SERVICE_URL+"planeticketapi/api/expenseProof/v1/payForExpenseProof";


	public static final String APPLYEXPENSE = SERVICE_URL+"airticketapi/api/airTicketOrder/v1/applyExpense";


	public static final String SEARCHCITY = SERVICE_URL+"airticketapi/api/airTicketQuery/v1/searchCity";


	public static final String CONFIRMCHANGE = SERVICE_URL+"airticketapi/api/airTicketChange/v1/confirmChange";

	public static final String CHANGETICKETDETAIL = SERVICE_URL+"planeticketapi/api/planeTicketChange/v1_1/changeTicketDetail";

	/**
	 * 国际查询订单列表
	 */
	public static final String QUERYAIRORDERLIST = SERVICE_URL+"airticketapi/api/airTicketOrder/v1/queryAirOrderList";

	/**
	 * 查询兑换币
	 */
	public static final String QUERYEXPENSECHAINSERIAL = SERVICE_URL+"chainapi/api/chain/member/v1/queryExpenseChainSerial";

	/**
	 * 查询购物抵扣
	 */
	public static final String QUERYDISCOUNTQUOTASERIAL = SERVICE_URL+"chainapi/api/chain/member/v2/queryDiscountQuotaSerial";

	/**
	 * 查询提币记录
	 */
	public static final String QUERYEXTRACTCHAINSERIAL = SERVICE_URL+"chainapi/api/chain/member/v1/queryExtractChainSerial";

	/**
	 * 查询推荐网约车记录
	 */
	public static final String QUERYRECOMMENDCHAINSERIALNEW = SERVICE_URL+"chainapi/api/chain/member/v1_1/queryRecommendChainSerial";

	/**
	 * The v1 path of the action whose v1_1 form is QUERYRECOMMENDCHAINSERIALNEW; the two strings
	 * differ only in that segment.
	 */
	public static final String QUERYRECOMMENDCHAINSERIAL = SERVICE_URL+"chainapi/api/chain/member/v1/queryRecommendChainSerial";

	public static final String QUERYTOTALASSETS = SERVICE_URL+"chainapi/api/chain/member/v1/queryTotalAssets";

	public static final String QUERYPAGEINFO = SERVICE_URL+"chainapi/api/chain/member/v1/queryPageInfo";

	/**
	 * 查询团队数据
	 */
	public static final String QUERYTEAMACHIEVEMENT = SERVICE_URL+"chainapi/api/chain/team/v1/queryTeamAchievement";

	/**
	 * QUERYONEREFEREEORDERLIST and QUERYTWOREFEREEORDERLIST differ only by One versus Two in the
	 * action under chain/team/v1.
	 */
	public static final String QUERYONEREFEREEORDERLIST = SERVICE_URL+"chainapi/api/chain/team/v1/queryOneRefereeOrderList";

	public static final String QUERYTEAMLIST = SERVICE_URL+"chainapi/api/chain/team/v1/queryTeamList";

	/**
	 * 查询二级汇移币详情
	 */
	public static final String QUERYTWOREFEREEORDERLIST = SERVICE_URL+"chainapi/api/chain/team/v1/queryTwoRefereeOrderList";

	/**
	 * A chainapi discount action beside the chainapi QUERYDISCOUNTLIST; the pubserviceapi discount
	 * actions are QUERYCARDDISCOUNTLIST, QUERYPAYTIME, QUERYCARDCOMMITORDER and OREPAYORDER.
	 */
	public static final String COMMITDISCOUNT = SERVICE_URL+"chainapi/api/discount/v1/commitDiscount";

	/**
	 * 立即支付整合
	 */
	public static final String PAYCHARGEORDER = SERVICE_URL+"shopapi/api/fule/order/v1_1/payChargeOrder";

	public static final String ADDCHAINURL = SERVICE_URL+"chainapi/api/chain/url/v1/addChainUrl";

	/**
	 * 网约车删除
	 */
	public static final String DELETECHAINURL = SERVICE_URL+"chainapi/api/chain/url/v1/deleteChainUrl";

	/**
	 * 银行卡
	 */
	public static final String ADDBANKCARD = SERVICE_URL+"chainapi/api/chain/ore/v1/addBankCard";

	/**
	 * QUERYOREDETAIL and SMELTBANKCARD share chain/ore/v1 with ADDBANKCARD and CANCLEBANKCARD.
	 */
	public static final String QUERYOREDETAIL = SERVICE_URL+"chainapi/api/chain/ore/v1/queryOreDetail";

	public static final String SMELTBANKCARD = SERVICE_URL+"chainapi/api/chain/ore/v1/smeltBankCard";


	/**
	 * 汇移币明细
	 */
	public static final String QUERYSMELTSERIAL = SERVICE_URL+"chainapi/api/chain/ore/v1/querySmeltSerial";

	public static final String QUERYTEAMDETAIL = SERVICE_URL+"chainapi/api/chain/team/v1/queryTeamDetail";

	public static final String QUERYSMELTINFO = SERVICE_URL+"chainapi/api/chain/ore/v1/querySmeltInfo";

	/**
	 * ADDMAIL, DELMAIL, QUERYMAILLIST and UPDATEMAIL make up the mail actions under
	 * pubserviceapi's mail/v1 path.
	 */
	public static final String ADDMAIL = SERVICE_URL+"pubserviceapi/api/mail/v1/addMail";

	public static final String DELMAIL = SERVICE_URL+"pubserviceapi/api/mail/v1/delMail";

	public static final String QUERYMAILLIST = SERVICE_URL+"pubserviceapi/api/mail/v1/queryMailList";

	public static final String UPDATEMAIL = SERVICE_URL+"pubserviceapi/api/mail/v1/updateMail";

	/**
	 * Same queryTeamDetail action as QUERYTEAMDETAIL, but on v1_1 instead of v1; the field names
	 * differ more than the paths do.
	 */
	public static final String QUERYMARKETMANAGEDETAIL = SERVICE_URL+"chainapi/api/chain/team/v1_1/queryTeamDetail";

	public static final String QUERYASSETDETAIL = SERVICE_URL+"chainapi/api/chain/asset/v1/queryAssetDetail";


	/**
	 * Under operateapi, the service that also hosts coupon actions such as GETDRAWBAG and
	 * QUERYMEMBERCOUPON.
	 */
	public static final String QUERYMARKETDOWNPAGE = SERVICE_URL+"operateapi/api/market/v1/queryMarketDownpage";
	/**
	 * 红包开奖
	 */
	public static final String GETDRAWBAG = SERVICE_URL+"operateapi/api/coupon/v1/drawBag";

	/**
	 * 查询红包是否可以领取
	 */
	public static final String QUERYISDRAWBAG = SERVICE_URL+"operateapi/api/coupon/v1/queryIsDrawBag";

	/**
	 * 海淘获取会员中心
	 */
	public static final String QUERYMEMBERCENTER = SERVICE_URL+"mallonlineapi/member/queryMemberCenter";
	/**
	 * 海淘获取优惠券的个数
	 */
	public static final String QUERYMEMBERCOUPONCOUNT = SERVICE_URL+"operateapi/api/coupon/v1/queryMemberCouponCount";
	/**
	 * 海淘获取优惠券的
	 */
	public static final String QUERYMEMBERCOUPON = SERVICE_URL+"operateapi/api/coupon/v1/queryMemberCoupon";

	/**
	 * Versioned v1, while QUERYAPPHOMELIST on the same tPubAppFunctionInfo path has no version
	 * segment.
	 */
	public static final String QUERYCITYLIFEBANNER = SERVICE_URL+"pubserviceapi/api/tPubAppFunctionInfo/v1/queryCitylifeBanner";

	public static final String QUERYAPPHOMELIST = SERVICE_URL+"pubserviceapi/api/tPubAppFunctionInfo/queryAppHomeList";

	public static final String SENDSHAREBAG = SERVICE_URL+"operateapi/api/coupon/v1/sendShareBag";

	public static final String SELECTSYSPARAMCONF = SERVICE_URL+"pubserviceapi/api/TSysParamConf/v1/selectSysParamConf";

	public static final String DEPOT_QUERY_BYNAME = SERVICE_URL+"com/yxd/pris/openapi/depotQueryByName.action";

	public static final String COUNTSOLVEQUESTION = SERVICE_URL+"pubserviceapi/api/tBizEQuestion/countSolveQuestion";

	public static final String QUERYQUESTIONTYPELIST = SERVICE_URL+"pubserviceapi/api/tBizEQuestion/queryQuestionTypeList";

	/**
	 * 问题
	 */
	public static final String QUERYTYPEQUESTIONLIST = SERVICE_URL+"pubserviceapi/api/tBizEQuestion/queryTypeQuestionList";

	//图片相关的##################

	/**
	 * 上传头像的url
	 */
	public static final String UPLOADHEAD = SERVICE_URL+"hdfsfile/upload/image";

	/**
	 * 上传图片的url
	 */
	public static final String UPLOADIMAGE = SERVICE_URL+"hdfsfile/upload/image";

	//票务系统  相关的##################

	public static final String ORDER_INFO_QR = SERVICE_URL + "com/yxd/pris/openapi/queryOrderByNo.action";

	/**
	 * 查询班次信息
	 */
	public static final String QUERY_TICKET_BY_BCBH = SERVICE_URL + "com/yxd/pris/openapi/queryTicketByBcbh.action";

	/**
	 * 取消订单
	 */
	public static final String ORDER_CANCEL = SERVICE_URL + "com/yxd/pris/openapi/orderCancel.action";

	public static final String QUERYLIMITOVERBYIDS = SERVICE_URL + "com/yxd/pris/openapi/queryLimitOverByIds.action";



	public static final String BILLFLIORDER = SERVICE_URL+"planeticketapi/api/planeTicketOrder/v2/billFliOrder";

	/**
	 * Uses v1_1 under trainGrabOrder, while the detail call uses v1, the new-order call v2, and
	 * the list, package, cancel and delete calls no version at all.
	 */
	public static final String TRAINGRABORDERPAYBYBALANCE = SERVICE_URL+"trainticketapi/api/trainGrabOrder/v1_1/trainGrabOrderPayByBalance";

	/**
	 * 火车票future详情
	 */
	public static final String TRAINTICKETGRABORDERDETAIL = SERVICE_URL+"trainticketapi/api/trainGrabOrder/v1/trainTicketGrabOrderDetail";

	/**
	 * 火车票future下单
	 */
	public static final String TRAINTICKETGRABORDERNEW = SERVICE_URL+"trainticketapi/api/trainGrabOrder/v2/trainTicketGrabOrderNew";

	/**
	 * 火车票future列表
	 */
	public static final String TRAINTICKETQUERYGRABORDERLIST = SERVICE_URL+"trainticketapi/api/trainGrabOrder/trainTicketQueryGrabOrderList";

	/**
	 * TRAINTICKETQUERYGRABPACKAGE and QUERYDEFAULTGRABPACKAGE hold identical text, so both reach
	 * the same action; the strings alone do not tell a default request apart from another.
	 */
	public static final String TRAINTICKETQUERYGRABPACKAGE = SERVICE_URL+"trainticketapi/api/trainGrabOrder/trainTicketQueryGrabPackage";

	public static final String QUERYDEFAULTGRABPACKAGE = SERVICE_URL+"trainticketapi/api/trainGrabOrder/trainTicketQueryGrabPackage";

	public static final String TRAINGRABORDERCANCEL = SERVICE_URL+"trainticketapi/api/trainGrabOrder/trainGrabOrderCancel";

	/**
	 * Uses the ws scheme and a host of its own, so this WebSocket address does not follow
	 * SERVICE_URL; moving SERVICE_URL leaves it unchanged.
	 */
	public static final String CLJ = "ws://203.0.113.10:19999/ws";

	/**
	 * NEWCHANGEORDER, SEARCHCHANGEFLIGHTLIST and NOCHANGEGUESTLIST are planeticketapi v2 change
	 * actions, while QUERYCHANGEFLIGHTLIST reaches the airticketapi action with the same
	 * searchChangeFlightList name.
	 */
	public static final String NEWCHANGEORDER = SERVICE_URL+"planeticketapi/api/planeTicketChange/v2/newChangeOrder";

	/**
	 * 退票接口
	 */
	public static final String REFUNDTICKET = SERVICE_URL+"planeticketapi/api/planeTicketRefund/v1_1/refundTicket";

	/**
	 *退票详情
	 */
	public static final String RETICKETDETAIL = SERVICE_URL+"planeticketapi/api/planeTicketRefund/v1/reTicketDetail";

	/**
	 *查询退票原因
	 */
	public static final String QUERYREASONLIST = SERVICE_URL+"planeticketapi/api/planeTicketRefund/v1/queryReasonList";

	public static final String SEARCHCABINDATA = SERVICE_URL+"planeticketapi/api/planeTicketQuery/v1_1/searchCabinData";

	/**
	 *查询改签
	 */
	public static final String SEARCHCHANGEFLIGHTLIST = SERVICE_URL+"planeticketapi/api/planeTicketChange/v2/searchChangeFlightList";


	/**
	 *查询改签订单
	 */
	public static final String QUERYCHANGEFLIGHTLIST = SERVICE_URL+"airticketapi/api/airTicketChange/v2/searchChangeFlightList";

	/**
	 *查询改签订单
	 */
	public static final String QUERYCHANGEDETAIL = SERVICE_URL+"airticketapi/api/airTicketChange/v1/queryChangeDetail";

	/**
	 * A citylifeapi order action, unlike the shopapi and propertyapi order paths elsewhere.
	 */
	public static final String CONFIRMORDERPACKAGE = SERVICE_URL+"citylifeapi/api/order/v1/confirmOrder";

	/**
	 * 机票列表
	 */
	public static final String SEARCHFLIGHTLIST = SERVICE_URL+"planeticketapi/api/planeTicketQuery/v1_1/searchFlightList";

	/**
	 *行程单下载
	 */
	public static final String APPLYEXPENDSEPROOF = SERVICE_URL+"planeticketapi/api/expenseProof/v1/applyExpenseProof";

	/**
	 * CANCELTRAINTICKETORDER and RETRUNTICKETFORTRAINTICKET sit under trainOrder, while detail,
	 * booking and deletion use trainOrderList.
	 */
	public static final String CANCELTRAINTICKETORDER = SERVICE_URL+"trainticketapi/api/trainOrder/cancelTrainTicketOrder";

	public static final String RETRUNTICKETFORTRAINTICKET = SERVICE_URL+"trainticketapi/api/trainOrder/retrunTicketForTrainTicket";



	/**
	 * The train account logout action; the general token logout is LOGINOUT under
	 * pubserviceapi/api/token.
	 */
	public static final String EXIT = SERVICE_URL+"trainticketapi/api/trainTicket/trainAccountLoginOut";


	/**
	 *乘客选择
	 */
	public static final String SELECTUNCHANGEGUESTS = SERVICE_URL+"trainticketapi/api/trainOrderList/selectUnchangeGuests";

	public static final String TRAINTICKETQUERY = SERVICE_URL+"trainticketapi/api/trainTicket/v1/selectTrainTicket";

	public static final String ORDERTRAINTICKET1 = SERVICE_URL+"trainticketapi/api/trainOrderList/v2/doBookOrder";

	public static final String TRAINTICKETORDERDETAILQUERY = SERVICE_URL+"trainticketapi/api/trainOrderList/v2/selectTrainOrderDetail";

	/**
	 * One of several toAppPayment actions: chainapi, planeticketapi, airticketapi and
	 * pubserviceapi each have one too, so the service prefix decides which payment handler
	 * answers.
	 */
	public static final String TRAINAPPPAYMENT = SERVICE_URL+"trainticketapi/api/payment/toAppPayment";

	public static final String TRAINTICKETCANCELCHANGE = SERVICE_URL+"trainticketapi/api/trainChangeTicket/trainTicketCancelChange";


	public static final String QUERY_TRAIN_TIME_LIST = SERVICE_URL+"trainticketapi/api/trainSearch/trainStopStationQuery";


	public static final String QUERYINTERREXECBUSCODEDETAIL = SERVICE_URL+"trainticketapi/api/trainSearch/queryInterrExecBusCodeDetail";

	public static final String QUERYINTERRTICKET = SERVICE_URL+"trainticketapi/api/trainSearch/queryInterrTicket";

	/**
	 * 校验乘机人
	 */
	public static final String EDITAIRORDER = SERVICE_URL+"planeticketapi/api/planeTicketOrder/v1/editOrder";

	public static final String REFUNDPROGRESSQUERY = SERVICE_URL+"trainticketapi/api/trainOrderList/refundProgressQuery";


	public static final String TRAINDELETEORDER = SERVICE_URL+"trainticketapi/api/trainOrderList/deleteOrder";


	/**
	 * TRAINTICKETVERIFICATION and APPLYBATCHCHANGETICKET are the v2 batch-change pair, while
	 * paying for and cancelling a change use unversioned trainChangeTicket paths.
	 */
	public static final String TRAINTICKETVERIFICATION = SERVICE_URL+"trainticketapi/api/trainChangeTicket/v2/verifyBatchChangTicket";

	public static final String APPLYBATCHCHANGETICKET = SERVICE_URL+"trainticketapi/api/trainChangeTicket/v2/applyBatchChangeTicket";

	public static final String TRAINCHANGETICKETPAYBYBALANCE = SERVICE_URL+"trainticketapi/api/trainChangeTicket/trainChangeTicketPayByBalance";



	public static final String ADD_ORDER = SERVICE_URL+"com/yxd/pris/openapi/addOrder.action";

	public static final String SELECTPAYMENTCODE = SERVICE_URL+"pubserviceapi/api/tPubMember/v1/selectPaymentCode";

	/**
	 * The unversioned queryPayCompanyList; CITYLIFEQUERYPAYCOMPANYLIST near the end reaches the
	 * v1_1 form of the same action.
	 */
	public static final String QUERYPAYCOMPANYLIST = SERVICE_URL+"pubserviceapi/api/tCmptPayChannel/queryPayCompanyList";

	/**
	 * APPPAYMENT and COMMONCARDFLIGHTPAYMENT hold identical text, so both reach one pubserviceapi
	 * endpoint; editing one leaves the other.
	 */
	public static final String APPPAYMENT = SERVICE_URL+"pubserviceapi/api/payment/toAppPayment";


	public static final String COMMONCARDFLIGHTPAYMENT = SERVICE_URL+"pubserviceapi/api/payment/toAppPayment";

	public static final String QUERYCHAINSERIAL = SERVICE_URL+"chainapi/api/chain/member/v1/queryChainSerial";

	public static final String SELECTPUBSHAREMSG = SERVICE_URL+"pubserviceapi/api/tPubShare/v1/selectPubShareMsg";

	public static final String QUERYREFUNDEXPLAIN = SERVICE_URL+"airticketapi/api/airTicketQuery/v1/queryRefundExplain";

	public static final String QUERYSUGGESTLIST = SERVICE_URL+"pubserviceapi/api/tPubCompl/querySuggestList";


	/**
	 * Under vmanage, the only constant with that prefix, and its version is a _v1 suffix on the
	 * action name rather than a path segment.
	 */
	public static final String SELECTRECOMMENDCODE = SERVICE_URL+"vmanage/regist/selectRecommendCode_v1";

	public static final String CHANGEBUSINESSCODE = SERVICE_URL+"pubserviceapi/api/tPubMember/v1/changeBusinessCode";

	public static final String QUERYCOPPERLIST = SERVICE_URL+"pubserviceapi/api/point/v1/queryCopperList";

	/**
	 * CHECKPHONE, SELECTCOSTFACEVALUE and SELECTFLOWFACEVALUE sit under rcg/v1, the order actions
	 * under rcg/order/v1 and the balance payment under rcg/pay/v1.
	 */
	public static final String CHECKPHONE = SERVICE_URL+"shopapi/api/rcg/v1/checkPhone";

	public static final String SELECTCOSTFACEVALUE = SERVICE_URL+"shopapi/api/rcg/v1/selectCostFacevalue";

	public static final String SELECTFLOWFACEVALUE = SERVICE_URL+"shopapi/api/rcg/v1/selectFlowFacevalue";


	public static final String PLACEORDER = SERVICE_URL+"shopapi/api/rcg/order/v1/placeOrder";

	public static final String PHONEBALANCEPAY = SERVICE_URL+"shopapi/api/rcg/pay/v1/balancePay";

	public static final String LIFEPAYMENTORDERLIST = SERVICE_URL+"shopapi/api/rcg/order/v1/orderList";

	/**
	 * Orders its segments rcg/v1/order while LIFEPAYMENTORDERLIST above uses rcg/order/v1; both
	 * end in orderList but are different paths.
	 */
	public static final String PHONEORDERLIST = SERVICE_URL+"shopapi/api/rcg/v1/order/orderList";

	public static final String LIFEPAYPHONECANCELORDER = SERVICE_URL+"shopapi/api/rcg/order/v1/cancelOrder";

	public static final String LIFEPAYPHONEDELETEORDER = SERVICE_URL+"shopapi/api/rcg/order/v1/deleteOrder";

	public static final String LIFEPAYPHONEORDERDETAIL = SERVICE_URL+"shopapi/api/rcg/order/v1/orderDetail";

	/**
	 * The reqPayApp paths differ only in their final segment, here rcg; IMPAY, MALLONLINE,
	 * PROPETTYTHREEPARAMETER, BUGREFUELINGSHOP, ENTERPRISE, LIFEPAYAPPPAYMENT and
	 * CITYLIFEAPPPAYMENT end in im, mallonline, property, shop, enterprise, weg and citylife.
	 */
	public static final String LIFEPAYAPPPAYMENTPHONE = SERVICE_URL+"payapi/api/payment/reqPayApp/rcg";

	/**
	 *红包
	 */
	public static final String IMCOMMITGROUPORDER = SERVICE_URL+"imapi/api/redpacket/v1/commitGroupOrder";

	/**
	 *红包
	 */
	public static final String IMISPAYSUCCESS = SERVICE_URL+"imapi/api/redpacket/v1/isPaySuccess";

	/**
	 *红包
	 */
	public static final String IMPAY = SERVICE_URL+"payapi/api/payment/reqPayApp/im";

	/**
	 *红包
	 */
	public static final String IMGETPARAMS = SERVICE_URL+"imapi/api/redpacket/v1/getParams";

	/**
	 *红包
	 */
	public static final String IMCOMMITUSERORDER = SERVICE_URL+"imapi/api/redpacket/v1/commitUserOrder";

	/**
	 *添加群
	 */
	public static final String IMADDGROUP = SERVICE_URL+"imapi/api/group/v1/addGroup";

	/**
	 *添加要在群成员
	 */
	public static final String IMADDGROUPMEMBER = SERVICE_URL+"imapi/api/group/v1/addGroupMember";

	/**
	 *加好友
	 */
	public static final String IMADDFRIEND = SERVICE_URL+"imapi/api/user/v1/addFriend";

	public static final String QUERYPAYTIME = SERVICE_URL+"pubserviceapi/api/discount/v1/queryPayTime";

	public static final String QUERYCARDCOMMITORDER = SERVICE_URL+"pubserviceapi/api/discount/v1/commitOrder";

	public static final String OREPAYORDER = SERVICE_URL+"pubserviceapi/api/discount/v1/orePayOrder";

	public static final String ORDERPRICEDETAIL = SERVICE_URL+"airticketapi/api/airTicketOrder/v1/orderPriceDetail";

	public static final String QUERYORDERBYPOINT = SERVICE_URL+"airticketapi/api/airTicketOrder/v1_1/queryOrderByPoint";



	/**
	 *全部订单
	 */
	public static final String QUERYALLORDERLIST = SERVICE_URL+"pubserviceapi/api/tpubAllOrderList/v2/queryTPubAllOrderList";

	/**
	 * Page links resume here; like the earlier pages these are fixed HTML paths on SERVICE_URL
	 * with no query parameters in the constant.
	 */
	public static final String AIRCHILDTUIGAI = SERVICE_URL+"html5/app/airchildtuigai.html";

	/**
	 * 退改条款
	 */
	public static final String REFUND_EXPLANATION = SERVICE_URL+"html5/app/tuigaiEexplanation.html";

	/**
	 * BAOXIAN lives in html5/app/chengke, while PLANE on the next constant sits in a folder named
	 * html5/app/baoxian.
	 */
	public static final String BAOXIAN = SERVICE_URL+"html5/app/chengke/baoxian.html";

    public static final String PLANE = SERVICE_URL+"html5/app/baoxian/plane.html";

	public static final String YOUJIANG = SERVICE_URL + "html5/app/youjiang.html";

	public static final String YOUHUIQUAN = SERVICE_URL+"html5/app/chengke/youhuiquan.html";

	/**
	 * 退改条款
	 */
	public static final String TUIPIAO = SERVICE_URL+"html5/app/chengke/tuipiao.html";


	public static final String SZHKCPSM = SERVICE_URL+"html5/app/chengke/szhkcpsm.html";

	/**
	 * 退改条款
	 */
	public static final String CHEZHANPIAOTUIPIAO = SERVICE_URL+"html5/app/chengke/chezhanpiaotuipiao.html";

	/**
	 *查询新闻
	 */
	public static final String SELECTLIST = SERVICE_URL+"pubserviceapi/api/tPubHomeBulletin/selectList";

	public static final String MALLONLINE = SERVICE_URL+"payapi/api/payment/reqPayApp/mallonline";

	public static final String QUERYSPECIALSALEAREAPROLIST = SERVICE_URL+"mallonlineapi/activity/querySpecialSaleAreaProList";


	public static final String QUERYFINESHOPLIST = SERVICE_URL+"mallonlineapi/activity/queryFineShopList";


	public static final String GETHOMEDATA = SERVICE_URL+"mallonlineapi/home/v1/getHomeData";


	/**
	 * GETMALLORDERPROFIT, its details list, ISDAREN, GETTYBPROFIT and the two Yhk actions all
	 * share darenapi/api/darenInfo.
	 */
	public static final String GETMALLORDERPROFIT = SERVICE_URL+"darenapi/api/darenInfo/getMallOrderProfit";

	public static final String GETMALLORDERPROFITDETAILSLIST = SERVICE_URL+"darenapi/api/darenInfo/getMallOrderProfitDetailsList";

	public static final String ISDAREN = SERVICE_URL+"darenapi/api/darenInfo/isDaren";

	public static final String GETTYBPROFIT = SERVICE_URL+"darenapi/api/darenInfo/getTybProfit";

	public static final String GETSUMYHKAWARDPRICE = SERVICE_URL+"darenapi/api/darenInfo/getSumYhkAwardPrice";

	public static final String GETYHKORDERDETAILSLIST = SERVICE_URL+"darenapi/api/darenInfo/getYhkOrderDetailsList";

	public static final String QUERYGROUPBUYPROLIST = SERVICE_URL+"mallonlineapi/activity/queryGroupBuyProList";

	/**
	 * GETMEMBERDISCOUNTINFO and GETWEGMONEYLIST sit under shopapi weg/v1, with SELECTPAYUNITLIST,
	 * SELECTPAYINFO and LIFEPAYSELECTCITYLIST near the end.
	 */
	public static final String GETMEMBERDISCOUNTINFO = SERVICE_URL+"shopapi/api/weg/v1/getMemberDiscountInfo";

	public static final String GETWEGMONEYLIST = SERVICE_URL+"shopapi/api/weg/v1/getWegMoneyList";

	public static final String QUERYPROLISTBYTIMEID = SERVICE_URL+"mallonlineapi/activity/queryProListByTimeId";

	/**
	 * A pubserviceapi wegaccount/v1 action, alongside the select, add and update account info
	 * actions earlier on the same path.
	 */
	public static final String SELECTISACCOUNTINFO = SERVICE_URL+"pubserviceapi/api/wegaccount/v1/selectIsAccountInfo";

	/**
	 * 查询商圈
	 */
	public static final String QUERYBUSINESSINFOBYCODE = SERVICE_URL+"citylifeapi/api/business/v1/queryBusinessInfoByCode";

	/**
	 * The propertyapi order actions carry no version segment, while PROPERTYSELECTCITYLIST below
	 * uses v1 under propertyArea.
	 */
	public static final String CHECKMONTHLYQUOTA = SERVICE_URL+"propertyapi/api/order/checkMonthlyQuota";

	public static final String PROPERTYADDORDER = SERVICE_URL+"propertyapi/api/order/addOrder";

	public static final String PROPERTYDELETEORDER = SERVICE_URL+"propertyapi/api/order/deleteOrder";

	public static final String PROPERTYCANCELORDER = SERVICE_URL+"propertyapi/api/order/cancelOrder";

	public static final String PROPERTYBALANCEPAY = SERVICE_URL+"propertyapi/api/order/balancePay";

	public static final String PROPERTYORDERLIST = SERVICE_URL+"propertyapi/api/order/selectOrderList";


	public static final String PROPERTYSELECTCITYLIST = SERVICE_URL+"propertyapi/api/propertyArea/v1/selectCityList";

	public static final String PROPETTYTHREEPARAMETER = SERVICE_URL+"payapi/api/payment/reqPayApp/property";

	public static final String SELECTHOUSEHOLD = SERVICE_URL+"propertyapi/api/household/selectHousehold";

	public static final String SELECTCOMMUNITY = SERVICE_URL+"propertyapi/api/community/selectCommunity";

	public static final String QUERYPOINTINFO = SERVICE_URL+"pubserviceapi/api/point/v1/queryPointInfo";


	/**
	 * Uses v1_1 while QUERYPOINTINFO and QUERYSILVERLIST use v1 under the same point path.
	 */
	public static final String KDLQUERYPOINTBALANCE = SERVICE_URL+"pubserviceapi/api/point/v1_1/queryPointBalance";

	public static final String QUERYSILVERLIST = SERVICE_URL+"pubserviceapi/api/point/v1/querySilverList";

	public static final String BUGREFUELINGSHOP = SERVICE_URL+"payapi/api/payment/reqPayApp/shop";

	/**
	 * OREPAY and REFUELINGBALANCEPAY share fule/pay/v1; OREBALANCEPAY is a separate citylifeapi
	 * path.
	 */
	public static final String OREPAY = SERVICE_URL+"shopapi/api/fule/pay/v1/orePay";


	/**
	 * 包车支付指间
	 */
	public static final String BC_PAYORDERBYOVERAGE = SERVICE_URL+"com/yxd/pris/kedolaopen/buscharter/payOrderByOverage.action";

	public static final String REFUELINGBALANCEPAY = SERVICE_URL+"shopapi/api/fule/pay/v1/balancePay";

	public static final String OREBALANCEPAY = SERVICE_URL+"citylifeapi/api/order/v1/oreBalancePay";

	public static final String ENTERPRISE = SERVICE_URL+"payapi/api/payment/reqPayApp/enterprise";

	public static final String GETPRODUCTCLASSIFYLIST = SERVICE_URL+"mallonlineapi/home/v1/getProductClassifyList";


	/**
	 * Shares its action name with GETLOCALPRODUCTLIST, but one is mallonlineapi home/v1 and the
	 * other placeapi placeInfo/v1.
	 */
	public static final String GETPRODUCTLIST = SERVICE_URL+"mallonlineapi/home/v1/getProductList";

	public static final String GETADVPRODUCTLIST = SERVICE_URL+"mallonlineapi/home/v1/getAdvProductList";

	/**
	 * 查询所有地址
	 */
	public static final String GETPLACEINFOLISTBYPROVINCE = SERVICE_URL+"placeapi/api/placeInfo/v1/getPlaceInfoListByProvince";

	/**
	 * 查询所有省份
	 */
	public static final String GETLOCALPROVINCELIST = SERVICE_URL+"placeapi/api/region/v1/getProvinceList";

	/**
	 * 获取省下面城市
	 */
	public static final String GETCITYLIST = SERVICE_URL+"placeapi/api/region/v1/getCityList";

	/**
	 * 获取县
	 */
	public static final String GETAREALIST = SERVICE_URL+"placeapi/api/region/v1/getAreaList";

	/**
	 * The member password actions here, set, update and reset, carry a v1 segment under
	 * tPubMember, unlike the unversioned pay-password actions earlier.
	 */
	public static final String SETMEMBERPASSWORD = SERVICE_URL+"pubserviceapi/api/tPubMember/v1/setMemberPassword";

	public static final String UPDATEREFEREE = SERVICE_URL+"pubserviceapi/api/tPubMember/v1/updateReferee";

	public static final String UPDATEMEMBERPASSWORD = SERVICE_URL+"pubserviceapi/api/tPubMember/v1/updateMemberPassword";

	public static final String SETTREATY = SERVICE_URL+"pubserviceapi/api/tPubMember/v1/setTreaty";

	/**
	 * Has no version segment, unlike its tPubMember v1 neighbours.
	 */
	public static final String TESTRECOMMENDCODE = SERVICE_URL+"pubserviceapi/api/tPubMember/testRecommendCode";

	public static final String RESETMEMBERPASSWORD = SERVICE_URL+"pubserviceapi/api/tPubMember/v1/resetMemberPassword";

	public static final String RECHARGEPARAM = SERVICE_URL+"pubserviceapi/api/tPubMember/v1/rechargeParam";

	public static final String GETGROUPBUYLOGLIST = SERVICE_URL+"mallonlineapi/home/v1/getGroupBuyLogList";


	public static final String GETHOMEADVPRODUCTLIST = SERVICE_URL+"mallonlineapi/home/v1/getHomeAdvProductList";

	public static final String GETBOUTIQUEPLACEINFOLIST = SERVICE_URL+"placeapi/api/placeInfo/v1/getBoutiquePlaceInfoList";

	public static final String GETBOUTIQUEPRODUCTLIST = SERVICE_URL+"placeapi/api/placeInfo/v1/getBoutiqueProductList";

	/**
	 * Uses mallonlineapi/product with no version segment, unlike the placeapi product lists around
	 * it.
	 */
	public static final String GETLOCAFRESHPRODUCTLIST = SERVICE_URL+"mallonlineapi/product/getLocaFreshProductList";

	public static final String GETLOCALPRODUCTLIST = SERVICE_URL+"placeapi/api/placeInfo/v1/getProductList";

	public static final String GETPLACEINFO = SERVICE_URL+"placeapi/api/placeInfo/v1/getPlaceInfo";

	public static final String GETPLACEINFOBANNERLIST = SERVICE_URL+"placeapi/api/placeBanner/v1/getPlaceInfoBannerList";

	/**
	 * Despite the name, the action is getPlaceInfoProductPage; the province listing is
	 * GETPLACEINFOLISTBYPROVINCE.
	 */
	public static final String GETPLACEINFOLIST = SERVICE_URL+"placeapi/api/placeInfo/v1/getPlaceInfoProductPage";

	public static final String GETPRODUCTLISTBYPLACEINFOID = SERVICE_URL+"placeapi/api/placeInfo/v1/getProductListByPlaceInfoId";

	/**
	 * PRODUCTLIST uses product/v1_1 while LIMITEDPRODUCTLIST below uses productActivity/v1; both
	 * end in list.
	 */
	public static final String PRODUCTLIST = SERVICE_URL + "citylifeapi/api/product/v1_1/list";
	public static final String SHOPDETAILPACKAGE = SERVICE_URL + "citylifeapi/api/productActivity/v1/detail";
	public static final String SHOPDETAIL = SERVICE_URL + "citylifeapi/api/business/v1/detail";


	public static final String LIMITEDPRODUCTLIST = SERVICE_URL + "citylifeapi/api/productActivity/v1/list";

	/**
	 * LOGINOUT, REFRESHTOKEN and GETTOKEN share pubserviceapi/api/token and differ only in the
	 * final action.
	 */
	public static final String LOGINOUT = SERVICE_URL + "pubserviceapi/api/token/loginOut";

	public static final String REFRESHTOKEN = SERVICE_URL + "pubserviceapi/api/token/refreshToken";

	/**
	 * Holds an identifier, not a URL or path; the three MiniProgram fields use mixed-case names
	 * unlike the rest of the class.
	 */
	public static final String MiniProgram_UserName = "MINI_PROGRAM_USER_NAME";
	/**
	 * A page path inside the mini program, with no host and no leading slash, so it is not joined
	 * to SERVICE_URL.
	 */
	public static final String MiniProgram_Path = "pages/kedola/kedola";
	/**
	 * A full link on a host of its own, independent of SERVICE_URL; the part after # is a
	 * client-side route that browsers keep out of the request.
	 */
	public static final String MiniProgram_WebpageUrl = "https://wxs.service-host.example/shtml/html5/index.html#/tab/bigshouye";


	/**
	 * 地址
	 */
	public static final String GETREGIONLISTBYPCODE = SERVICE_URL + "kedola-manage-admin/manage/feign/manageapi/getRegionListByPCode";
	public static final String GETTOKEN = SERVICE_URL + "pubserviceapi/api/token/getToken";
	/**
	 * GETUNREADCOUNT, DELETEMESSAGE, READMESSAGE and GETLISTPAGE share darenapi/api/message.
	 */
	public static final String GETUNREADCOUNT = SERVICE_URL + "darenapi/api/message/getUnreadCount";
	public static final String DELETEMESSAGE = SERVICE_URL + "darenapi/api/message/delete";
	public static final String READMESSAGE = SERVICE_URL + "darenapi/api/message/read";
	/**
	 * ADDCASHCARD, UPDATECASHCARD, DELETECASHCARD and GETPAGELIST share darenapi/api/cashcard with
	 * the cash log list.
	 */
	public static final String ADDCASHCARD = SERVICE_URL + "darenapi/api/cashcard/add";
	public static final String UPDATECASHCARD = SERVICE_URL + "darenapi/api/cashcard/update";
	public static final String DELETECASHCARD = SERVICE_URL + "darenapi/api/cashcard/delete";
	/**
	 * GETPAGELIST and GETLISTPAGE both end in getPageList; this one is under cashcard and
	 * GETLISTPAGE under message, so the names alone do not show which list is paged.
	 */
	public static final String GETPAGELIST = SERVICE_URL + "darenapi/api/cashcard/getPageList";
	public static final String GETLISTPAGE = SERVICE_URL + "darenapi/api/message/getPageList";
	public static final String GETMEMBERPAGELIST = SERVICE_URL + "darenapi/api/darenInfo/getMemberPageList";
	/**
	 * The bare darenInfo path that the other darenInfo actions extend; they repeat the full text
	 * instead of building on this constant, so changing it moves only this field.
	 */
	public static final String DARENINFO = SERVICE_URL + "darenapi/api/darenInfo";
	public static final String GETORDINARYMEMBERAWARD = SERVICE_URL + "darenapi/api/darenInfo/getOrdinaryMemberAward";
	/**
	 * The planeticketapi cancel action; CANCELORDER is the airticketapi one.
	 */
	public static final String AIR_CANCEL_ORDER = SERVICE_URL + "planeticketapi/api/planeTicketOrder/v1/cancelFlighsOrder";
	/**
	 * The v2 planeticketapi order detail, distinct from QUERYAIRORDERDETAILS on the v1
	 * airticketapi path.
	 */
	public static final String QUERY_AIR_ORDER_DETAIL = SERVICE_URL + "planeticketapi/api/planeTicketOrder/v2/queryOrderDetail";
	public static final String CITYDETAILPACKAGE = SERVICE_URL+"citylifeapi/api/order/v1/detail";
	/**
	 * BANNERLIST is v1 while BUSINESSSEARCH on the next constant is v1_1, both under citylifeapi
	 * business.
	 */
	public static final String BANNERLIST = SERVICE_URL+"citylifeapi/api/business/v1/bannerList";
	public static final String BUSINESSSEARCH = SERVICE_URL+"citylifeapi/api/business/v1_1/search";
	public static final String SELECTPAYUNITLIST = SERVICE_URL+"shopapi/api/weg/v1/selectpayUnitList";
	public static final String SELECTPAYINFO = SERVICE_URL+"shopapi/api/weg/v1/selectPayInfo";


	public static final String LIFEPAYAPPPAYMENT = SERVICE_URL+"payapi/api/payment/reqPayApp/weg";
	public static final String LIFEPAYORDERDETAIL = SERVICE_URL+"shopapi/api/weg/order/v1/orderDetail";
	public static final String WATERELECTRICORDERLIST = SERVICE_URL+"shopapi/api/weg/order/v1/orderList";
	public static final String SELECTPAYCHANNELLIST = SERVICE_URL+"pubserviceapi/api/tCmptPayChannel/v1/selectPayChannelList";
	/**
	 * The weg deleteOrder and cancelOrder actions under shopapi/api/weg/order/v1, parallel to the
	 * rcg pair LIFEPAYPHONEDELETEORDER and LIFEPAYPHONECANCELORDER.
	 */
	public static final String LIFEPAYMENTANDELETEORDER = SERVICE_URL+"shopapi/api/weg/order/v1/deleteOrder";
	public static final String LIFEPAYMENTANCELORDER = SERVICE_URL + "shopapi/api/weg/order/v1/cancelOrder";
	/**
	 * A buscharter .action path, like BC_PAYORDERBYOVERAGE.
	 */
	public static final String QUERYBUSCHARTERORDERLISTDETAIL = SERVICE_URL + "com/yxd/pris/kedolaopen/buscharter/queryBusCharterOrderListDetail.action";
	public static final String LIFEPAYSELECTCITYLIST = SERVICE_URL+"shopapi/api/weg/v1/selectCityList";
	public static final String LIFEPAYMENTHELP = SERVICE_URL+"html5/app/lifePayment/lifePaymentHelp.html";
	public static final String LIFEPAYADDORDER = SERVICE_URL+"shopapi/api/weg/order/v1/addOrder";
	public static final String BALANCEPAY = SERVICE_URL+"shopapi/api/weg/pay/v1/balancePay";
	/**
	 * Not the same as ORDER_DETAIL_QUERY: this is the hitch/guest queryOrderDetail action, that
	 * one the openapi orderDetail action.
	 */
	public static final String QUERY_ORDER_DETAIL = SERVICE_URL + "com/yxd/pris/kedolaopen/hitch/guest/queryOrderDetail.action";
	/**
	 * PAYORDERBYBALANCE and PAYVIOLATEBYBALANCE are hitch/guest .action paths, unrelated to the
	 * airticketapi payOrderByBalance.
	 */
	public static final String PAYORDERBYBALANCE = SERVICE_URL + "com/yxd/pris/kedolaopen/hitch/guest/payOrderByBalance.action";
	public static final String PAYVIOLATEBYBALANCE = SERVICE_URL + "com/yxd/pris/kedolaopen/hitch/guest/payViolateByBalance.action";
	/**
	 * SHOPAPICANCELORDER and DELORDER both sit in fule/order/v1 but reach cancelOrder and
	 * delOrder, two different actions.
	 */
	public static final String SHOPAPICANCELORDER = SERVICE_URL+"shopapi/api/fule/order/v1/cancelOrder";
	public static final String PAYBYBALANCEFORTRAINTICKET = SERVICE_URL+"trainticketapi/api/trainOrder/v1_1/payByBalanceForTrainTicket";
	public static final String TRAINGRABORDERDELETE = SERVICE_URL+"trainticketapi/api/trainGrabOrder/trainGrabOrderDelete";
	public static final String SELECTORDERDETAILS = SERVICE_URL+"propertyapi/api/order/selectOrderDetails";
	public static final String DELORDER = SERVICE_URL+"shopapi/api/fule/order/v1/delOrder";
	/**
	 * The v2 fule payOrder, separate from PAYCHARGEORDER on the v1_1 payChargeOrder path.
	 */
	public static final String PAYORDER = SERVICE_URL+"shopapi/api/fule/order/v2/payOrder";
	public static final String CHECKCARDQUOTA = SERVICE_URL+"shopapi/api/fule/order/v1/checkCardQuota";
	/**
	 * Its action segment is all lower-case, orderdetail, while the rcg and weg detail paths use
	 * orderDetail; URL paths compare case-sensitively, so keep the case as written.
	 */
	public static final String ORDERDETAIL = SERVICE_URL+"shopapi/api/fule/order/v1/orderdetail";
	public static final String ORDERLIST = SERVICE_URL+"shopapi/api/fule/order/v1/orderList";
	/**
	 * An image file path on SERVICE_URL rather than an API action.
	 */
	public static final String FX = SERVICE_URL+"dync/00/common/images/ck_fx.png";
	public static final String IMGETUSERSIG = SERVICE_URL +"imapi/api/user/v1/getUserSig";
	/**
	 * CITYLIFECOMPUTEPRICE and CITYLIFEDISCOUNTINFO share citylifeapi order/v1 with CITYLIFEDELETE
	 * and OREBALANCEPAY.
	 */
	public static final String CITYLIFECOMPUTEPRICE = SERVICE_URL + "citylifeapi/api/order/v1/computePrice";
	public static final String CITYLIFEDISCOUNTINFO = SERVICE_URL + "citylifeapi/api/order/v1/discountInfo";
	/**
	 * The driver-order actions, balance pay, add, delete and list, use citylifeapi
	 * driver/order/v1, one segment deeper than the plain order paths.
	 */
	public static final String CITYLIFEDRIVERBALANCEPAY = SERVICE_URL + "citylifeapi/api/driver/order/v1/balancePay";
	public static final String ADDDRIVERORDER = SERVICE_URL + "citylifeapi/api/driver/order/v1/addDriverOrder";
	public static final String CITYLIFEADDORDER = SERVICE_URL + "citylifeapi/api/order/v1/add";
	/**
	 * The v1_1 form of the action CITYLIFEADDORDER reaches on v1; the two strings differ only in
	 * that segment.
	 */
	public static final String CITYLIFEADDORDERPACKAGE = SERVICE_URL + "citylifeapi/api/order/v1_1/add";
	public static final String CITYLIFEAPPPAYMENT = SERVICE_URL + "payapi/api/payment/reqPayApp/citylife";
	public static final String CITYLIFEDRIVERDELETE = SERVICE_URL + "citylifeapi/api/driver/order/v1/deleteDriver";
	public static final String CITYLIFELISTDRIVER = SERVICE_URL + "citylifeapi/api/driver/order/v1/list";
	public static final String CITYLIFEHOMETYPELIST = SERVICE_URL + "citylifeapi/api/business/v1/homeTypeList";
	public static final String CITYLIFELIST = SERVICE_URL + "citylifeapi/api/order/v1_1/list";
	/**
	 * The v1_2 form of the list action CITYLIFELIST reaches on v1_1.
	 */
	public static final String CITYLIFELISTPACKAGE = SERVICE_URL + "citylifeapi/api/order/v1_2/list";
	/**
	 * The v1_1 form of the pay-company query that QUERYPAYCOMPANYLIST reaches without a version.
	 */
	public static final String CITYLIFEQUERYPAYCOMPANYLIST = SERVICE_URL + "pubserviceapi/api/tCmptPayChannel/v1_1/queryPayCompanyList";
	public static final String CITYLIFEDELETE = SERVICE_URL + "citylifeapi/api/order/v1/delete";
	/**
	 * termScreen uses v1_1, while EVNLIST, BANNERLIST and CITYLIFEHOMETYPELIST use v1 under the
	 * same business path.
	 */
	public static final String CITYLIFETERMSCREEN = SERVICE_URL + "citylifeapi/api/business/v1_1/termScreen";
	/**
	 * Like the rest it is a plain path appended to SERVICE_URL, so a server-side rename of evnList
	 * needs only this string changed and the classes that read it rebuilt.
	 */
	public static final String EVNLIST = SERVICE_URL + "citylifeapi/api/business/v1/evnList";


}
