/*
 * Static holders for the three Redis templates; each stays null until RedisConfigure's matching
 * bean method runs.
 */
package com.lc.ibps.cloud.redis.utils;

import org.springframework.data.redis.core.RedisTemplate;

public class RedisUtil {
    public static RedisTemplate<String, Object> redisTemplate;
    public static RedisTemplate<String, Integer> redisTemplateInteger;
    public static RedisTemplate<String, String> redisTemplateString;
}
