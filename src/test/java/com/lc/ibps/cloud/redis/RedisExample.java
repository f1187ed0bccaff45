/*
 * Command-line demo that starts the Spring context, writes its arguments to Redis through the
 * three static RedisUtil templates, prints each value read back, and then closes the context.
 */
package com.lc.ibps.cloud.redis;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.cloud.redis.utils.RedisUtil;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Example caller, args {@code <key> <text> <number>}; the component scan loads RedisConfigure.
 */
@SpringBootApplication
public class RedisExample {

    public static void main(String[] args) {
        // Try-with-resources closes the context after printing, so the program exits instead of
        // staying up.
        try (ConfigurableApplicationContext context = SpringApplication.run(RedisExample.class, args)) {
            // Copies the non-option arguments into a list; for args "demo hello 7" this gives
            // [demo, hello, 7], and key becomes "demo". Fewer than three arguments makes a later
            // get throw IndexOutOfBoundsException.
            List<String> values = new ArrayList<String>(context.getBean(ApplicationArguments.class).getNonOptionArgs());
            String key = values.get(0);
            // Stores the whole argument list, key included, as one value under key.
            RedisUtil.redisTemplate.opsForValue().set(key, values);
            // Integer.valueOf throws NumberFormatException if the third argument is not a whole
            // number.
            RedisUtil.redisTemplateInteger.opsForValue().set(key + ":number", Integer.valueOf(values.get(2)));
            RedisUtil.redisTemplateString.opsForValue().set(key + ":text", values.get(1));
            System.out.println("redisTemplate: " + RedisUtil.redisTemplate.opsForValue().get(key));
            System.out.println("redisTemplateInteger: " + RedisUtil.redisTemplateInteger.opsForValue().get(key + ":number"));
            System.out.println("redisTemplateString: " + RedisUtil.redisTemplateString.opsForValue().get(key + ":text"));
        }
    }
}
