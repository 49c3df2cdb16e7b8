{
 "details": [
  {
   "hash_name": "Sample App 1",
   "hash_url": "market://details?id=com.example.sample1",
   "hash_img": "http://localhost:8080/icon.png",
   "hash_a_url": "https://example.com/sample1"
  },
  {
   "hash_name": "Sample App 2",
   "hash_url": "market://details?id=com.example.sample2",
   "hash_img": "http://localhost:8080/icon.png",
   "hash_a_url": "https://example.com/sample2"
  },
  {
   "hash_name": "Sample App 3",
   "hash_url": "market://details?id=com.example.sample3",
   "hash_img": "http://localhost:8080/icon.png",
   "hash_a_url": "https://example.com/sample3"
  },
  {
   "hash_name": "Sample App 4",
   "hash_url": "market://details?id=com.example.sample4",
   "hash_img": "http://localhost:8080/icon.png",
   "hash_a_url": "https://example.com/sample4"
  },
  {
   "hash_name": "Sample App 5",
   "hash_url": "market://details?id=com.example.sample5",
   "hash_img": "http://localhost:8080/icon.png",
   "hash_a_url": "https://example.com/sample5"
  },
  {
   "hash_name": "Sample App 6",
   "hash_url": "market://details?id=com.example.sample6",
   "hash_img": "http://localhost:8080/icon.png",
   "hash_a_url": "https://example.com/sample6"
  },
  {
   "hash_name": "Sample App 7",
   "hash_url": "market://details?id=com.example.sample7",
   "hash_img": "http://localhost:8080/icon.png",
   "hash_a_url": "https://example.com/sample7"
  }
 ]
}
