package com.iqiyi.muses.statistics.data

import org.json.JSONObject

/** One QoS event of the muses modules: its fields, sent as one JSON string (diy_json). */
class MusesQosData(val json: JSONObject)
