/*
 * Builds three Redis templates over the shared connection factory, all with string keys, and also
 * stores each one in a static field of RedisUtil so that code outside Spring injection can reach
 * it. Each bean is skipped when a bean with that name already exists, and then this class leaves
 * the matching RedisUtil field unset. Only the String-valued template sets a value serializer.
 */
package com.lc.ibps.cloud.redis.config;

import com.lc.ibps.cloud.redis.utils.RedisUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;

@Configuration
public class RedisConfigure {

    private Logger logger = LoggerFactory.getLogger(getClass());

    @Bean
    @ConditionalOnMissingBean(name = "redisTemplate")
    public RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory factory) {
        logger.debug("redis template initial.");
        RedisTemplate<String, Object> redisTemplate = new RedisTemplate<String, Object>();
        redisTemplate.setConnectionFactory(factory);
        // Keys are written as plain strings; values keep the template's default serializer,
        // because none is set here.
        redisTemplate.setKeySerializer(new StringRedisSerializer());
        RedisUtil.redisTemplate = redisTemplate;
        return redisTemplate;
    }

    @Bean
    @ConditionalOnMissingBean(name = "redisTemplateInteger")
    public RedisTemplate<String, Integer> redisTemplateInteger(RedisConnectionFactory factory) {
        logger.debug("integer redis template initial.");
        RedisTemplate<String, Integer> redisTemplateInteger = new RedisTemplate<String, Integer>();
        redisTemplateInteger.setConnectionFactory(factory);
        // Integer values also use the default serializer, not a decimal string form.
        redisTemplateInteger.setKeySerializer(new StringRedisSerializer());
        RedisUtil.redisTemplateInteger = redisTemplateInteger;
        return redisTemplateInteger;
    }

    @Bean
    @ConditionalOnMissingBean(name = "redisTemplateString")
    public RedisTemplate<String, String> redisTemplateString(RedisConnectionFactory factory) {
        logger.debug("string redis template initial.");
        RedisTemplate<String, String> redisTemplateString = new RedisTemplate<String, String>();
        redisTemplateString.setConnectionFactory(factory);
        redisTemplateString.setKeySerializer(new StringRedisSerializer());
        // Setting both serializers stores values as readable strings, so other Redis clients can
        // read and write them directly.
        redisTemplateString.setValueSerializer(new StringRedisSerializer());
        RedisUtil.redisTemplateString = redisTemplateString;
        return redisTemplateString;
    }
}
